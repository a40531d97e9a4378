/*
 * Turns a typed place name into coordinates and hands them back to the activity that started this
 * one. A tap on Search reads the trimmed field text, asks the platform Geocoder for one match, and
 * on success stores the place name in a static field, sets a result with the coordinates and
 * finishes. An empty field, no match or a geocoding error leaves the screen open with a hint or a
 * toast.
 */
package independenceday.aajkamausam.Activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import independenceday.aajkamausam.R;

import java.io.IOException;
import java.util.List;

/**
 * Picks a place by name and returns its coordinates as the "Latitude" and "Longitude" extras.
 */
public class LocationActivity extends AppCompatActivity {

    /**
     * The picked place's name, the title's fallback when a weather reply has none.
     */
    public static String CityNameFromMap = "";
    EditText etCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        etCity = findViewById(R.id.et_city);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of only spaces count as empty, so "  " gets the error
                // rather than a lookup.
                searchCity(etCity.getText().toString().trim());
            }
        });
    }

    private void searchCity(String name) {
        // An empty name never reaches the Geocoder; the error shows on the field and the activity
        // stays open.
        if (name.isEmpty()) {
            etCity.setError("Enter a city");
            return;
        }
        try {
            // Asks for at most one match; the call can throw IOException, and an unknown place
            // gives an empty list.
            List<Address> addresses = new Geocoder(this).getFromLocationName(name, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Falls back to the typed text when the match has no locality, so the field is
                // never set to null here.
                CityNameFromMap = address.getLocality() != null ? address.getLocality() : name;
                Intent data = new Intent();
                // Coordinates travel as text, so the receiver must parse them back into numbers.
                data.putExtra("Latitude", String.valueOf(address.getLatitude()));
                data.putExtra("Longitude", String.valueOf(address.getLongitude()));
                // The result is set before finish() so the caller gets RESULT_OK with the extras.
                setResult(RESULT_OK, data);
                finish();
                return;
            }
        } catch (IOException e) {
            // Falls through to the toast below.
        }
        // Reached both on no match and on an IOException; the text names what was typed.
        Toast.makeText(this, "Couldn't find " + name, Toast.LENGTH_SHORT).show();
    }
}
