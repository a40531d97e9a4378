/*
 * Shows an hourly forecast list for the coordinates held in FirstFragment's static fields. At view
 * creation it checks connectivity once, then either requests the forecast endpoint or shows a
 * not-connected toast. The response handler parses the JSON with Gson and turns the 3-hourly
 * entries into an hourly series by inserting two generated entries after each one. It then hands
 * the result to a HourlyWeatherAdapter on the list view. A failed parse or a non-200 code leaves
 * the list as it was.
 */
package independenceday.aajkamausam.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import independenceday.aajkamausam.R;
import independenceday.aajkamausam.adapter.HourlyWeatherAdapter;
import independenceday.aajkamausam.extra.ConnectionDetector;
import independenceday.aajkamausam.extra.PreferenceHelper;
import independenceday.aajkamausam.extra.WsConstant;
import independenceday.aajkamausam.models.HourlyWeatherModel;
import independenceday.aajkamausam.models.List;
import independenceday.aajkamausam.models.Main;

import java.util.ArrayList;
import java.util.Random;

public class SecondFragment extends Fragment {
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    HourlyWeatherAdapter mAdapter;
    ListView mHourlylist;
    private Context mContext;

    public static SecondFragment newInstance(String msg) {
        SecondFragment fragment = new SecondFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_second, container, false);
        mContext = getActivity();

        cd = new ConnectionDetector(getActivity());
        // Connectivity is sampled once per view creation, so later network changes do not start a
        // request here.
        isInternetPresent = cd.isConnectingToInternet();

        mHourlylist = rootView.findViewById(R.id.hourly_list);
        String lati = PreferenceHelper.getFromUserDefaults(getActivity(), WsConstant.PRF_VALID_LATITUDE);
        String longi = PreferenceHelper.getFromUserDefaults(getActivity(), WsConstant.PRF_VALID_LONGITUDE);


        if (isInternetPresent) {
            // The coordinates come from FirstFragment's static fields, so this tab queries the
            // same place as the current-weather tab.
            GetHourlyWeather(FirstFragment.findLATITUDE, FirstFragment.findLONGITUDE);
        } else {
            Toast.makeText(getActivity(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }

        Log.e("newactvitiy", "newactivity" + new Random().nextInt(2));

        return rootView;

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void GetHourlyWeather(String latitude, String longitude) {
        AsyncHttpClient client = new AsyncHttpClient();

        client.setTimeout(40000);
        client.setURLEncodingEnabled(true);
        // Asynchronous GET with a 40 second timeout. The body is processed in
        // GetHourlyWeatherResponseHandler.
        client.get(WsConstant.weatherApi() + "/data/2.5/forecast?lat="+latitude+"&lon="+longitude+"&appid=YOUR_OPENWEATHERMAP_APP_ID", new GetHourlyWeatherResponseHandler());

    }

    private class GetHourlyWeatherResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decoded with the platform default charset.
            String response = new String(responseBody);
            Log.e("Option Response", "" + response);
            try {
                HourlyWeatherModel weather = new Gson().fromJson(response, HourlyWeatherModel.class);
                if(weather.getCod().equalsIgnoreCase("200"))
                {

                    ArrayList<List> mNewList = new ArrayList<List>();

                    ArrayList<List> mListData = new ArrayList<List>();
                    // Copied into a local list so the loop below reads a fixed-size sequence. If
                    // the parse gives a null list, addAll throws here and the catch logs it.
                    mListData.addAll(weather.getList());




                       // Add two interpolated hourly entries between each pair of 3-hour forecasts
                       for(int i=0;i<mListData.size();i++)
                       {
                           int index=i+1;

                           // Only pairs are expanded. Each of the first n-1 entries is added
                           // followed by two generated ones, and the final entry serves only as
                           // the later half of the last pair. So n entries give 3(n-1) rows: 40
                           // entries give 117, and 0 or 1 entries give an empty list.
                           if(index<mListData.size())
                           {
                               List mEarlier=mListData.get(i);
                               List mLater=mListData.get(index);
                               List m1=new List();
                               List m2=new List();
                               // Both generated entries are timed from the earlier entry, one and
                               // two hours after it, by adding 3600 and 7200 to its dt.
                               long mainDt=mEarlier.getDt();

                               mNewList.add(mEarlier);
                               // m1 takes its fields from the earlier entry and m2 from the later
                               // one, each with a Main of its own. dt and temp are then set below.
                               m1.setMain(new Main());
                               m1.setWeather(mEarlier.getWeather());
                               m1.setClouds(mEarlier.getClouds());
                               m1.setWind(mEarlier.getWind());
                               m1.setRain(mEarlier.getRain());
                               m1.setSys(mEarlier.getSys());
                               m2.setMain(new Main());
                               m2.setWeather(mLater.getWeather());
                               m2.setClouds(mLater.getClouds());
                               m2.setWind(mLater.getWind());
                               m2.setRain(mLater.getRain());
                               m2.setSys(mLater.getSys());

                               Log.e("TAG", "mListNew1: "+m1.toString());
                               Log.e("TAG", "mListNew2: "+m2.toString());

                               // These are weighted averages: m1 = 0.66 × earlier + 0.34 × later
                               // (2.64/4 and 1.36/4), and m2 uses the reverse weights. With
                               // earlier 300 and later 303, m1 = 301.02 and m2 = 301.98.
                               // Temperatures are strings, so a non-numeric or null value throws,
                               // and the whole list is dropped through the catch.
                               Double temp1Tem=((Double.valueOf(mEarlier.getMain().getTemp())*2.64)/4)+((Double.valueOf(mLater.getMain().getTemp())*1.36)/4);
                               Double temp2Tem=((Double.valueOf(mEarlier.getMain().getTemp())*1.36)/4)+((Double.valueOf(mLater.getMain().getTemp())*2.64)/4);

                               // Main keeps temp as text, so the value is stored back through
                               // String.valueOf, for example "301.02".
                               m1.getMain().setTemp(String.valueOf(temp1Tem));
                               m1.setDt(mainDt+(60*60));
                               mNewList.add(m1);

                               m2.setDt(mainDt+(60*60*2));
                               m2.getMain().setTemp(String.valueOf(temp2Tem));
                               mNewList.add(m2);
                               Log.e("TAG", "mListNew1: New "+m1.toString());
                               Log.e("TAG", "mListNew2:NEw "+m2.toString());


                           }




                       }

                    for(int i=0;i<mNewList.size();i++)
                    {
                        Log.e("TAG", "onSuccess: all data >> "+i+" >>> "+mNewList.get(i).getDt());
                    }

                    // Each successful response replaces any previous adapter with a new one.
                    mAdapter = new HourlyWeatherAdapter(getActivity(), mNewList);
                    mHourlylist.setAdapter(mAdapter);

                }
                else
                {
                    // A cod other than 200 is shown in a toast, and the list keeps whatever
                    // adapter it already had.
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




}
