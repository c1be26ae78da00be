package uk.co.drasavan.nid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.activities.CitizenActivity;
import uk.co.drasavan.nid.adapters.FamilyAdapter;
import uk.co.drasavan.nid.managers.FamilyManager;

/**
 * Lists the saved families; a tap reopens one in CitizenActivity.
 */
public class FamilyFragment extends Fragment {

    @BindView(R.id.fragment_family_list)
    RecyclerView familyList;

    private Unbinder unbinder;
    private FamilyAdapter adapter;

    /**
     * Static method to create instance of Family Fragment
     * @return instance of fragment
     */
    public static FamilyFragment newInstance() {
        Bundle args = new Bundle();
        FamilyFragment fragment = new FamilyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family, parent, false);
        unbinder = ButterKnife.bind(this, view);

        adapter = new FamilyAdapter(getActivity());
        adapter.setOnItemClickListener((itemView, position) -> {
            CitizenActivity.SAVED_FAMILY = true;
            CitizenActivity.FAMILY = FamilyManager.families().get(position);
            startActivity(new Intent(getActivity(), CitizenActivity.class));
        });
        familyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        familyList.setAdapter(adapter);

        return view;
    }

    /**
     * Re-reads the saved families when the page shows again, so one saved or removed meanwhile
     * is listed as it is now.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.replaceData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
