/*
 * Shows a daily forecast list for the coordinates held in FirstFragment's static fields.
 * Connectivity is checked once when the view is created, then either a daily-forecast request for
 * seven entries is sent or a not-connected toast is shown. On a 200 response, the parsed entries
 * minus the first go to a DailyWeatherAdapter on the list view.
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
import independenceday.aajkamausam.adapter.DailyWeatherAdapter;
import independenceday.aajkamausam.extra.ConnectionDetector;
import independenceday.aajkamausam.extra.PreferenceHelper;
import independenceday.aajkamausam.extra.WsConstant;
import independenceday.aajkamausam.models.DailyWeatherModel;

import java.util.ArrayList;
import java.util.Random;

public class ThirdFragment extends Fragment{

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ListView mDailylist;
    DailyWeatherAdapter mAdapter;
    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_third, container, false);
        mContext=getActivity();
        cd=new ConnectionDetector(getActivity());
        // Sampled only at view creation, so the decision to send a request is not revisited.
        isInternetPresent=cd.isConnectingToInternet();

        mDailylist = rootView.findViewById(R.id.daily_list);
        String lati=PreferenceHelper.getFromUserDefaults(getActivity(), WsConstant.PRF_VALID_LATITUDE);
        String longi=PreferenceHelper.getFromUserDefaults(getActivity(), WsConstant.PRF_VALID_LONGITUDE);

        if(isInternetPresent)
        {
            // Uses the same static coordinates as the other two fragments, so all three query one
            // place.
            GetDailyWeather(FirstFragment.findLATITUDE,FirstFragment.findLONGITUDE);
        }
        else {
            Toast.makeText(getActivity(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
        Log.e("newactvitiy","newactivity"+new Random().nextInt(2));

        return rootView;


    }

    public static ThirdFragment newInstance(String msg) {
        ThirdFragment fragment = new ThirdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void GetDailyWeather(String latitude,String longitude) {
        AsyncHttpClient client = new AsyncHttpClient();

        // The timeout here is 60 seconds, against 40 seconds in the current and hourly requests.
        client.setTimeout(60000);
        client.setURLEncodingEnabled(true);

        // cnt=7 asks for seven entries, so once the first is dropped a full reply leaves six rows.
        client.get(WsConstant.weatherApi() + "/data/2.5/forecast/daily?lat="+latitude+"&lon="+longitude+"&cnt=7&appid=YOUR_OPENWEATHERMAP_APP_ID", new GetDailyWeatherResponseHandler());

    }

    private class GetDailyWeatherResponseHandler extends AsyncHttpResponseHandler {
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
            String response = new String(responseBody);
            // Decoded with the platform default charset before parsing.
            Log.e("Option Response", "" + response);
            try {
                DailyWeatherModel weather = new Gson().fromJson(response, DailyWeatherModel.class);
                // cod is compared as text. A missing cod throws, and the catch only logs it.
                if(weather.getCod().equalsIgnoreCase("200"))
                {

                    ArrayList<DailyWeatherModel.List> mListData = new ArrayList<DailyWeatherModel.List>();
                    // If the list is empty, the removal below throws IndexOutOfBoundsException,
                    // which the catch logs, so the view keeps its previous adapter. With a single
                    // entry, the adapter gets an empty list.
                    mListData.addAll(weather.getList());

                    //Remove Today Data
                    mListData.remove(0);

                    // Each successful response replaces the adapter, which builds rows from the
                    // remaining entries.
                    mAdapter = new DailyWeatherAdapter(getActivity(), mListData);
                    mDailylist.setAdapter(mAdapter);
                }
                else
                {
                    // A non-200 code is shown in a toast, prefixed by >>.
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
