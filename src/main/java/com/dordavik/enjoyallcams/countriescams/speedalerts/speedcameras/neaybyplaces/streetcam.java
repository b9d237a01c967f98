/*
 * Shows a fixed list of country names, each row with a flag image looked up by its name, and opens
 * countrycam for the tapped row, passing the row position as country_id and "Street" as fromWhere.
 * The premium button is hidden when Constants.billingStatus is set, and onClickStreet, bound to
 * the back and premium buttons, either goes back or opens PremiumActivity.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The country list. A row's position is the country id that countrycam's switch reads, so the
 * order here must match it.
 */
public class streetcam extends AppCompatActivity {
    /**
     * Order matters because the position is what gets sent: index 0 is Finland and index 9 is
     * Canada, so tapping Canada sends country_id 9.
     */
    private static final String[] countries = {"Finland", "Australia", "Austria", "Belarus", "Belgium",
            "Belize and Bermuda", "Bosnia", "Brazil", "Bulgaria", "Canada", "Chile", "China", "Croatia",
            "Cypruss", "Czech Republic", "Denmark", "Dr Congo", "United Kingdom"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streetcam);
        if (Constants.billingStatus) {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            findViewById(R.id.streetPremium).setVisibility(View.INVISIBLE);
        }

        ListView listView = findViewById(R.id.country_list);
        // The base adapter puts each string into R.id.country_name, and the override only adds the
        // flag, so a recycled row always gets the flag of its new position.
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.streetcam_item, R.id.country_name, countries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((ImageView) view.findViewById(R.id.country_flag)).setImageResource(LiveCamsData.CountryFlags(getItem(position)));
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(streetcam.this, countrycam.class);
                intent.putExtra("fromWhere", "Street");
                // position is an int, so the extra is stored as an int; CamsTest reads it back as
                // 9 for the tenth row.
                intent.putExtra("country_id", position);
                startActivity(intent);
            }
        });
    }

    public void onClickStreet(View view) {
        // Any other view id matches neither case, so the click does nothing.
        switch (view.getId()) {
            case R.id.streetbackBut:
                onBackPressed();
                break;

            case R.id.streetPremium:
                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromMain", "others"));
                break;
        }
    }
}
