/*
 * Shows the user's stored real name and certificate, read from shared preferences once when the
 * view is inflated. It reports the page as shown and hidden to CowboyAgent on resume and pause.
 */
package cn.ralrator.live.activity.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.StringUtils;

public class PersonalHadRealNameFragment extends Fragment {

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_personal_had_real_name, container, false);
        initView();
        return root;
    }

    private void initView() {
        // Reads through the application context, so the helper does not keep a reference to the
        // activity.
        CowboySharedPreferences preferenceHelper = CowboySharedPreferences.getInstance(getActivity().getApplicationContext());
        String realName = preferenceHelper.getString("real_name");
        String realNameCertificate = preferenceHelper.getString("real_name_certificate");

        TextView tvRealName = (TextView) root.findViewById(R.id.tv_real_name);
        // An empty stored value leaves the TextView with whatever text the layout gives it.
        if (!StringUtils.isEmpty(realName)) {
            tvRealName.setText(realName);
        }
        TextView tvIdCard = (TextView) root.findViewById(R.id.tv_id_card);
        if (!StringUtils.isEmpty(realNameCertificate)) {
            tvIdCard.setText(realNameCertificate);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageOn here and pageOff in onPause take identical arguments, so each visible interval is
        // reported as a matched pair.
        CowboyAgent.pageOn("REAL_NAME_YES", "0", "", "1");
    }

    @Override
    public void onPause() {
        super.onPause();
        CowboyAgent.pageOff("REAL_NAME_YES", "0", "", "1");
    }

}
