/*
 * Fills a ListView with daily forecast rows showing the weekday, a capitalized weather
 * description, the minimum and maximum temperatures and an icon. Each row reads one
 * DailyWeatherModel.List element by position. The temperature unit is not held here: every bind
 * reads the static FirstFragment.isCtype flag and converts with TempUnitConverter to Celsius or
 * Fahrenheit. Rows are recycled through a ViewHolder stored in the view's tag, so findViewById
 * runs only when a row is first inflated.
 */
package independenceday.aajkamausam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import independenceday.aajkamausam.Activity.TempUnitConverter;
import independenceday.aajkamausam.Activity.Utilitses;
import independenceday.aajkamausam.R;
import independenceday.aajkamausam.fragments.FirstFragment;
import independenceday.aajkamausam.models.DailyWeatherModel;
import independenceday.aajkamausam.widgets.CustomTextView;

import java.util.ArrayList;

public class DailyWeatherAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Each element must carry at least one weather entry and a temp object, since getView reads
     * getWeather().get(0) and getTemp() without checks.
     */
    ArrayList<DailyWeatherModel.List> data = new ArrayList<>();
    Typeface weatherFont;
    private LayoutInflater inflater;

    @SuppressLint("WrongConstant")
    public DailyWeatherAdapter(Context mContext, ArrayList<DailyWeatherModel.List> data) {
        this.mContext = mContext;
        this.data = data;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when the list has no recycled view to offer; the holder saved as
        // the tag lets later binds skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_daily_weather_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvDay = convertView.findViewById(R.id.tv_day);
            viewHolder.tvWeatherType = convertView.findViewById(R.id.tv_weather_type);
            viewHolder.tvWeatherMin = convertView.findViewById(R.id.tv_weather_min);
            viewHolder.tvWeatherMax = convertView.findViewById(R.id.tv_weather_max);
            viewHolder.ivIcon = convertView.findViewById(R.id.my_weather_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getDt is a numeric string; a value that does not parse throws NumberFormatException. The
        // "EEEE" pattern yields the full weekday name.
        viewHolder.tvDay.setText(Utilitses.getDate(Long.parseLong(data.get(position).getDt()), "EEEE"));
        viewHolder.tvWeatherType.setText(Utilitses.capitalize(data.get(position).getWeather().get(0).getDescription()));


        // The flag is read on each bind, so a change shows only after the rows are bound again,
        // for example after notifyDataSetChanged.
        if (FirstFragment.isCtype) {
            // intValue keeps only the whole part, so a converted 21.8 is shown as "21 °C".
            viewHolder.tvWeatherMax.setText(TempUnitConverter.convertToCelsius(data.get(position).getTemp().getMax()).intValue() + " °C");
            viewHolder.tvWeatherMin.setText(TempUnitConverter.convertToCelsius(data.get(position).getTemp().getMin()).intValue() + " °C");
        } else {
            viewHolder.tvWeatherMax.setText(TempUnitConverter.convertToFahrenheit(data.get(position).getTemp().getMax()).intValue() + " °F");
            viewHolder.tvWeatherMin.setText(TempUnitConverter.convertToFahrenheit(data.get(position).getTemp().getMin()).intValue() + " °F");
        }
        // The icon is chosen from the icon code of the first weather entry.
        Utilitses.setWeatherTypeFace(viewHolder.ivIcon,data.get(position).getWeather().get(0).getIcon());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    static class ViewHolder {
        CustomTextView tvDay;
        CustomTextView tvWeatherType;
        CustomTextView tvWeatherMax;
        CustomTextView tvWeatherMin;
        ImageView ivIcon;

    }
}
