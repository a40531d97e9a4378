/*
 * Start screen that opens the weather screen and shows a list of apps built from three
 * string-array resources. Tapping Start launches the weather activity and finishes this one, so
 * back from the weather screen does not land here.
 */
package independenceday.aajkamausam.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import independenceday.aajkamausam.R;
import independenceday.aajkamausam.adapter.AppList_Adapter_splash1;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The start screen: Start opens the weather screen, and the list shows the apps of res/values.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, WeatherActivity.class));
                // Finishing here takes this screen off the back stack; getting back to it depends
                // on the weather screen starting it again.
                finish();
            }
        });
        RecyclerView rvApps = findViewById(R.id.rv_apps);
        rvApps.setLayoutManager(new LinearLayoutManager(this));
        // Links, icons and names come from three separate arrays, passed in that order as three
        // lists.
        rvApps.setAdapter(new AppList_Adapter_splash1(this, stringList(R.array.app_links),
                stringList(R.array.app_icons), stringList(R.array.app_names)));
    }

    private ArrayList<String> stringList(int arrayId) {
        // Copies into an ArrayList because Arrays.asList is fixed-size and backed by the resource
        // array.
        return new ArrayList<String>(Arrays.asList(getResources().getStringArray(arrayId)));
    }
}
