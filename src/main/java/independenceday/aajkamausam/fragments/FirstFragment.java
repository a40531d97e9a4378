/*
 * Shows the current weather for a coordinate pair held in static fields. At view creation it
 * checks connectivity once, then either requests the current-conditions endpoint or shows a
 * not-connected toast. The asynchronous response handler parses the JSON with Gson and, on code
 * 200, fills in temperature, place name, description, date and icon. It also writes the place into
 * WeatherActivity's static title and cityName. The temperature unit comes from the static isCtype
 * flag, which is read each time the text is set.
 */
package independenceday.aajkamausam.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import independenceday.aajkamausam.Activity.LocationActivity;
import independenceday.aajkamausam.Activity.TempUnitConverter;
import independenceday.aajkamausam.Activity.Utilitses;
import independenceday.aajkamausam.Activity.WeatherActivity;
import independenceday.aajkamausam.R;
import independenceday.aajkamausam.extra.ConnectionDetector;
import independenceday.aajkamausam.extra.WsConstant;
import independenceday.aajkamausam.models.SingleWeatherModel;
import independenceday.aajkamausam.widgets.CustomTextView;

public class FirstFragment extends Fragment {


    private Context mContext;

    CustomTextView mCurrentTemperatureTextView,mLocationNameTextView,mWeatherType,mDate;
    Typeface weatherFont;
    ImageView weatherIcon;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
/**
 * Raw temperature string from the last successful response. It stays "0" until a response arrives.
 */
String temp="0";

    /**
     * Static and shared by every instance: true shows Celsius, false shows Fahrenheit.
     */
    public static boolean isCtype;
    /**
     * Read when the view is created and put into the request URL as is. A null value becomes the
     * text null in the query.
     */
    public static String findLATITUDE;
    public static String findLONGITUDE;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_first, container, false);
        mContext = getActivity();
        cd=new ConnectionDetector(getActivity());
        // Connectivity is sampled only here, so the choice between sending a request and showing a
        // toast is fixed for this view.
        isInternetPresent=cd.isConnectingToInternet();
        Log.e("TAG", "onCreateView:FirstFragment " );



        InitView(rootView);
        return rootView;
    }



    private void InitView(View rootView) {
        mCurrentTemperatureTextView = rootView.findViewById(R.id.current_temperature);
        mLocationNameTextView = rootView.findViewById(R.id.location_name);
        mWeatherType = rootView.findViewById(R.id.tv_weather_type);
        mDate = rootView.findViewById(R.id.tv_date);
        weatherIcon = rootView.findViewById(R.id.my_weather_icon);


        if(isInternetPresent)
        {
            GetSingleWeather(findLATITUDE,findLONGITUDE);
        }
        else
        {
            Toast.makeText(getActivity(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }




    }





    @Override
    public void onResume() {
        super.onResume();
    }

    private void setWeatherText()
    {


        if(isCtype)

        {
            // Conversion is left to TempUnitConverter. intValue shows the result as a whole
            // number, with the degree sign and unit letter appended.
            mCurrentTemperatureTextView.setText(TempUnitConverter.convertToCelsius(temp).intValue() + "\u00B0C");
        }
        else
        {
            mCurrentTemperatureTextView.setText(TempUnitConverter.convertToFahrenheit(temp).intValue()+ "\u00B0F" );
        }
    }

    public static FirstFragment newInstance(String msg) {
        FirstFragment fragment = new FirstFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }



    private void GetSingleWeather(String latitude,String longitude) {
        AsyncHttpClient client = new AsyncHttpClient();

        client.setTimeout(40000);
        client.setURLEncodingEnabled(true);
        // The request runs asynchronously with a 40 second timeout, and its result arrives in
        // GetSingleWeatherResponseHandler.
        client.get(WsConstant.weatherApi() + "/data/2.5/weather?lat="+latitude+"&lon="+longitude+"&cnt=10&appid=YOUR_OPENWEATHERMAP_APP_ID", new GetSingleWeatherResponseHandler());

    }

    private class GetSingleWeatherResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decoded with the platform default charset.
            String response = new String(responseBody);
            Log.e("Option Response", "" + response);

            try {


                SingleWeatherModel weather = new Gson().fromJson(response, SingleWeatherModel.class);


                // cod is compared as text. A non-200 cod is shown in a toast and leaves the views
                // unchanged, while a missing cod throws and ends up in the catch.
                if(weather.getCod().equalsIgnoreCase("200"))
                {

                      // Views are filled in order, so an exception further down leaves the
                      // temperature and earlier fields already updated. For example, an empty
                      // weather array fails at get(0).
                      temp=weather.getMain().getTemp();

                    setWeatherText();

                    mLocationNameTextView.setText(weather.getName());
                    mWeatherType.setText(Utilitses.capitalize(weather.getWeather().get(0).getDescription()));
                    // The title comes from the response's place name if it has one, otherwise from
                    // the map-picked city name, otherwise from the bare app name. cityName gets
                    // the same suffix with its leading dash, or is empty.
                    if(!weather.getName().isEmpty())
                    {
                        WeatherActivity.tvTitle.setText(getString(R.string.app_name)+" - "+weather.getName());
                        WeatherActivity.cityName=" - "+weather.getName();
                    }
                    else if (LocationActivity.CityNameFromMap.isEmpty())
                    {
                        WeatherActivity.tvTitle.setText(getString(R.string.app_name));
                        WeatherActivity.cityName="";

                    }
                    else
                    {
                        WeatherActivity.tvTitle.setText(getString(R.string.app_name)+" - "+LocationActivity.CityNameFromMap);
                        WeatherActivity.cityName=" - "+LocationActivity.CityNameFromMap;
                    }

                    mDate.setText(Utilitses.getDate(Long.parseLong(weather.getDt()), "dd MMM, yyyy"));
                    // The 1000L factor forces long arithmetic, so large values do not wrap around
                    // as they would in int.
                    setWeatherIcon(weather.getWeather().get(0).getId(),weather.getSys().getSunrise() * 1000L,weather.getSys().getSunset()*1000L);


                }
                else
                {
                    Toast.makeText(mContext, " >> "+weather.getCod(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Log.e("TAG", "onSuccess: Exception "+e);
            }
        }


        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }
    // The same icon is shown for every weather condition and time of day.
    private void setWeatherIcon(int actualId, long sunrise, long sunset){
        Log.e("TAG", "setWeatherIcon: "+R.drawable.btl );

        weatherIcon.setImageResource(R.drawable.btl);
    }



}
