/*
 * Shows a student's father, mother and guardian details, all read as strings from shared
 * preferences by key. onCreateView inflates the layout, finds each view by id, then writes the
 * stored values into the text views in one pass. There is no network call or later update, so what
 * is shown is whatever was stored when the view was created. Guardian occupation, email and
 * address show "N/A" when their stored value is empty; every other field is shown exactly as
 * stored.
 */
package com.taldarix.school.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taldarix.school.R;
import com.taldarix.school.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class StudentParentsDetailNew extends Fragment implements  SwipeRefreshLayout.OnRefreshListener {

    ImageView fatherImage,motherImage,guardianImage;
    TextView father_name,father_contact,father_occupation,mother_name,mother_contact,mother_occupation,guardian_name,guardian_contact,
            guardian_occupation,guardian_email,guardian_address,guardian_Relation;

    /**
     * Row containers for each parent and guardian field, found in onCreateView alongside the text
     * views they hold.
     */
    LinearLayout fathername_layout,fathercontact_layout,fatheroccup_layout,mothername_layout,mothercontact_layout,motheroccup_layout,guardianName_layout;
    LinearLayout guardiancontact_layout,guardiaoccup_layout,guardianrelation_layout,guardianemail_layout,guardianaddress_layout;

    CardView father_layout, mother_layout,  guardian_layout;

    public String currency, defaultDateFormat;

    public Map<String, String> headers =  new HashMap<>();

    /**
     * Fragments need a public no-argument constructor, because the framework uses it to rebuild
     * the fragment after a configuration change or process restart.
     */
    public StudentParentsDetailNew() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        View rootView = inflater.inflate(R.layout.fragment_student_profile_parents_new, container, false);
        defaultDateFormat = Utility.getSharedPreferences(getActivity(), "dateFormat");
        currency = Utility.getSharedPreferences(getActivity(), "currencySymbol");

        father_layout = rootView.findViewById(R.id.father_layout);
        fathername_layout = rootView.findViewById(R.id.fathername_layout);
        fathercontact_layout = rootView.findViewById(R.id.fathercontact_layout);
        fatheroccup_layout = rootView.findViewById(R.id.fatheroccup_layout);
        father_name = rootView.findViewById(R.id.student_profile_parent_fatherName);
        father_contact = rootView.findViewById(R.id.student_profile_parent_fatherContact);
        father_occupation = rootView.findViewById(R.id.student_profile_parent_fatherOccupation);
        fatherImage = rootView.findViewById(R.id.student_profile_parent_fatherImage);

        mother_layout = rootView.findViewById(R.id.mother_layout);
        mothername_layout = rootView.findViewById(R.id.mothername_layout);
        mothercontact_layout = rootView.findViewById(R.id.mothercontact_layout);
        motheroccup_layout = rootView.findViewById(R.id.motheroccup_layout);
        mother_name = rootView.findViewById(R.id.student_profile_parent_motherName);
        mother_contact = rootView.findViewById(R.id.student_profile_parent_motherContact);
        mother_occupation = rootView.findViewById(R.id.student_profile_parent_motherOccupation);
        motherImage = rootView.findViewById(R.id.student_profile_parent_motherImage);


        guardian_layout = rootView.findViewById(R.id.guardian_layout);
        guardianName_layout = rootView.findViewById(R.id.guardianName_layout);
        guardiancontact_layout = rootView.findViewById(R.id.guardiancontact_layout);
        guardiaoccup_layout = rootView.findViewById(R.id.guardiaoccup_layout);
        guardianrelation_layout = rootView.findViewById(R.id.guardianrelation_layout);
        guardianemail_layout = rootView.findViewById(R.id.guardianemail_layout);
        guardianaddress_layout = rootView.findViewById(R.id.guardianaddress_layout);
        guardian_name = rootView.findViewById(R.id.student_profile_parent_guardianName);
        guardian_contact = rootView.findViewById(R.id.student_profile_parent_guardianContact);
        guardian_occupation = rootView.findViewById(R.id.student_profile_parent_guardianOccupation);
        guardian_Relation = rootView.findViewById(R.id.student_profile_parent_guardianRelation);
        guardian_email = rootView.findViewById(R.id.student_profile_parent_guardianEmail);
        guardian_address = rootView.findViewById(R.id.student_profile_parent_guardianAddress);
        guardianImage = rootView.findViewById(R.id.student_profile_parent_guardianImage);
        // requireContext throws IllegalStateException when the fragment is not attached, but
        // during onCreateView it is attached. Father and mother values go straight into setText,
        // so an empty stored value leaves the field blank and never shows "N/A".
        father_name.setText(Utility.getSharedPreferences(requireContext(),"fatherName"));
        father_contact.setText(Utility.getSharedPreferences(requireContext(),"fatherContact"));
        father_occupation.setText(Utility.getSharedPreferences(requireContext(),"fatherOccupation"));
        mother_name.setText(Utility.getSharedPreferences(requireContext(),"motherName"));
        mother_contact.setText(Utility.getSharedPreferences(requireContext(),"motherContact"));
        mother_occupation.setText(Utility.getSharedPreferences(requireContext(),"motherOccupation"));
        // Guardian values are held in locals so the emptiness checks below can test each value
        // before it is displayed. The contact is read from the key "guardianPhone", not
        // "guardianContact".
        String guardianName = Utility.getSharedPreferences(requireContext(),"guardianName");
        String guardianContact =Utility.getSharedPreferences(requireContext(),"guardianPhone");
        String guardianOccupation =Utility.getSharedPreferences(requireContext(),"guardianOccupation");
        String guardianRelation =Utility.getSharedPreferences(requireContext(),"guardianRelation");
        String guardianEmail =Utility.getSharedPreferences(requireContext(),"guardianEmail");
        String guardianAddress =Utility.getSharedPreferences(requireContext(),"guardianAddress");
        guardian_name.setText(guardianName);
        guardian_contact.setText(guardianContact);
        // TextUtils.isEmpty is true for both null and "", so a missing or empty stored occupation
        // is shown as "N/A". For example, a stored value of "Teacher" passes through unchanged,
        // while "" becomes "N/A". Name, contact and relation get no such fallback.
        guardian_occupation.setText(TextUtils.isEmpty(guardianOccupation) ? "N/A" : guardianOccupation);
        guardian_Relation.setText(guardianRelation);
        guardian_email.setText(TextUtils.isEmpty(guardianEmail) ? "N/A" : guardianEmail);
        guardian_address.setText(TextUtils.isEmpty(guardianAddress) ? "N/A" : guardianAddress);
        return rootView;

    }

    /**
     * Implements the SwipeRefreshLayout.OnRefreshListener callback. With no body, a refresh call
     * neither reloads preferences nor changes any view.
     */
    @Override
    public void onRefresh() {

    }

}
