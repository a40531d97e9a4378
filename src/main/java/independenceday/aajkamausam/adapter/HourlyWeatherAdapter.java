/*
 * Fills a ListView with hourly forecast rows showing a time label, a temperature and an icon. The
 * row count is fixed at 24, so the data list must hold at least 24 entries or getView and getItem
 * throw IndexOutOfBoundsException. The time label comes from the static getDate, which formats
 * epoch seconds in GMT and rebuilds only the hour as a "hh:00 AM/PM" string. The temperature unit
 * follows the static FirstFragment.isCtype flag read at each bind, and the icon comes from
 * setWeatherIcon.
 */
package independenceday.aajkamausam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import independenceday.aajkamausam.Activity.TempUnitConverter;
import independenceday.aajkamausam.R;
import independenceday.aajkamausam.fragments.FirstFragment;
import independenceday.aajkamausam.models.List;
import independenceday.aajkamausam.models.Weather;
import independenceday.aajkamausam.widgets.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class HourlyWeatherAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<List> data = new ArrayList<>();
    Typeface weatherFont;
    private LayoutInflater inflater;

    @SuppressLint("WrongConstant")
    public HourlyWeatherAdapter(Context mContext, ArrayList<List> data) {
        this.mContext = mContext;
        this.data = data;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Always 24 rows, whatever the size of data.
        return 24;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_hourly_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvHour = convertView.findViewById(R.id.tv_time);
            viewHolder.tvWeather = convertView.findViewById(R.id.tv_weather);
            viewHolder.ivIcon = convertView.findViewById(R.id.my_weather_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Epoch time in seconds; getDate multiplies it by 1000.
        long longDateTime = data.get(position).getDt();

        Log.e("time", "" + longDateTime);

        Log.e("Time", "" + (longDateTime + 3600));
        String dt = getDate(longDateTime, "dd/MM/yyyy hh:mm z");
        Log.e("TAG", "getView: "+longDateTime+" >> "+position+"   >> "+dt+" >> "+data.get(position).getDt() );
        // getDate keeps only the token after the first space, the "HH" hour, so the date part of
        // this pattern does not reach the label.
        viewHolder.tvHour.setText(getDate(longDateTime, "dd/mm/yyyy HH"));
        viewHolder.tvWeather.setText(TempUnitConverter.convertToCelsius(data.get(position).getMain().getTemp()).intValue() + " °C");

        if (FirstFragment.isCtype) {
            viewHolder.tvWeather.setText(TempUnitConverter.convertToCelsius(data.get(position).getMain().getTemp()).intValue() + " °C");
        } else {
            viewHolder.tvWeather.setText(TempUnitConverter.convertToFahrenheit(data.get(position).getMain().getTemp()).intValue() + " °F");
        }
        // Sunrise and sunset are scaled from seconds to milliseconds so they compare with
        // Date.getTime() inside setWeatherIcon.
        viewHolder.ivIcon.setImageResource(setWeatherIcon(data.get(position).getWeather().get(0).getId(),
                data.get(position).getSys().getSunrise() * 1000,
                data.get(position).getSys().getSunset() * 1000));
        return convertView;
    }


    /**
     * The format must produce at least two space-separated tokens, the second starting with the
     * hour digits; otherwise split indexing or Integer.parseInt throws. Example: 1700056800
     * formats in GMT with "dd/mm/yyyy HH" to "15/00/2023 14", the hour token is "14", and the
     * result is "02:00 PM".
     */
    public static String getDate(long timeStamp, String format) {
        Date date = new Date(timeStamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(format
        );
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String formattedDate = sdf.format(date);
        String[] strings = formattedDate.split(" ");
        // The second token holds the hour, optionally followed by ":" and minutes, which are
        // dropped.
        String time = strings[1];

        String[] timeParts = time.split(":");
        Log.e("TAG", "getDate: " + formattedDate);

        String amPmMarkers[] = {"AM", "PM"};
        String amPm = "AM";
        int hour = Integer.parseInt(timeParts[0]);
        // 12-hour clock: hours from noon on are PM
        if (hour >= 12) {
            // Noon keeps 12 and becomes "12:00 PM"; midnight keeps 0 and becomes "00:00 AM".
            if (hour > 12) {
                hour -= 12;
            }
            amPm = amPmMarkers[1];
        } else {
            amPm = amPmMarkers[0];
        }
        // Minutes are always written as ":00"; %02d pads single digits, so hour 3 gives "03:00
        // PM".
        String result = String.format("%02d", hour) + ":00 " + amPm;
        System.out.println(result);
        return result;

    }


    /**
     * Every branch assigns R.drawable.btl, so the returned drawable is the same whatever the
     * weather id or the times passed in.
     */
    private int setWeatherIcon(int actualId, long sunrise, long sunset) {
        int id = actualId / 100;
        int icon = 0;
        long currentTime = new Date().getTime();
        // The device's current time, not the row's forecast time, is compared with sunrise and
        // sunset.
        if (currentTime >= sunrise && currentTime < sunset) {
            icon = R.drawable.btl;
        } else if (currentTime == sunset) {
            icon = R.drawable.btl;
        } else {
            icon = R.drawable.btl;
        }
        Log.e("TAG", "setWeatherIcon: " + R.drawable.btl);
        return icon;
    }


    /**
     * Cached row views, stored as the row's tag in getView.
     */
    static class ViewHolder {
        CustomTextView tvHour;
        CustomTextView tvWeather;
        ImageView ivIcon;

    }
}
