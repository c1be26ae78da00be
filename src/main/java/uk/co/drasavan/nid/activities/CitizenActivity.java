/*
 * Lists the members of one family handed over through static fields and lets the user open a
 * member's details. It either saves the family under a name or removes a saved one. The toolbar
 * title is the family's statusCode, which serves as its name once saved, and SAVED_FAMILY decides
 * which of the two menu actions shows. Tapping a member passes that member to InformationActivity
 * through its static PERSON field.
 */
package uk.co.drasavan.nid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.drasavan.nid.App;
import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.adapters.CitizenAdapter;
import uk.co.drasavan.nid.fragments.SaveFragment;
import uk.co.drasavan.nid.managers.ConfigManager;
import uk.co.drasavan.nid.managers.FamilyManager;
import uk.co.drasavan.nid.networking.models.ResultResponse;

/**
 * Lists the members of the family held in FAMILY. A family from a search can be saved under a
 * name; a saved one can be removed.
 */
public class CitizenActivity extends AppCompatActivity {

    /**
     * Static hand-off: the search or the Family page sets these before starting the activity.
     */
    public static ResultResponse FAMILY;
    /**
     * True when FAMILY came from the saved list; it chooses between the save and remove actions in
     * the menu.
     */
    public static boolean SAVED_FAMILY;

    Toolbar toolbar;
    RecyclerView citizenList;
    CitizenAdapter adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citizen);

        this.toolbar = findViewById(R.id.activity_citizen_toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener((v) -> {
            onBackPressed();
        });
        // statusCode doubles as the family's display name, and saveFamily overwrites it with the
        // name the user chooses.
        setTitle(FAMILY.statusCode);

        this.adapter = new CitizenAdapter(this, FAMILY.result);
        this.adapter.setOnItemClickListener((itemView, position) -> {
            // The clicked position indexes FAMILY.result, the same list the adapter was given, so
            // both refer to the same member.
            InformationActivity.PERSON = FAMILY.result.get(position);
            startActivity(new Intent(this, InformationActivity.class));
        });
        this.citizenList = findViewById(R.id.activity_citizen_list);
        this.citizenList.setLayoutManager(new LinearLayoutManager(this));
        this.citizenList.setAdapter(this.adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_citizen, menu);
        // Exactly one of the two actions shows: a family from a search can be saved, and a saved
        // one can be removed.
        menu.findItem(R.id.menu_save).setVisible(!SAVED_FAMILY);
        menu.findItem(R.id.menu_remove).setVisible(SAVED_FAMILY);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_save) {
            // The dialog calls saveFamily with the typed name; the empty string is only the
            // fragment's tag.
            SaveFragment.newInstance(this::saveFamily).show(getSupportFragmentManager(), "");
        } else if (id == R.id.menu_remove) {
            FamilyManager.families();
            // The family is removed by its name, which is the statusCode it was given when saved;
            // the screen then closes.
            FamilyManager.remove(FAMILY.statusCode);
            finish();
        }
        return false;
    }

    /**
     * Keeps the family under the given name, unless as many families as Config's volume are kept
     * already.
     */
    private void saveFamily(String name) {
        // Example: with a volume of 5 and five families already kept, 5 >= 5 holds, so the save is
        // refused with the limit message.
        if (FamilyManager.families().size() >= ConfigManager.appDefault().getVolume()) {
            App.showMessage(this.toolbar, getString(R.string.family_limit));
            return;
        }
        // The name replaces statusCode on the shared FAMILY object before it is added, so the kept
        // family carries that name and the toolbar title source changes too.
        FAMILY.statusCode = name;
        FamilyManager.add(FAMILY);
        App.showMessage(this.toolbar, getString(R.string.family_saved));
    }
}
