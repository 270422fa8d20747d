/*
 * Shows a full-screen list of communities and reports the choice through a single OnClick
 * callback. The constructor copies the builder's values, and initView shows the dialog at once.
 * Tapping a row within the list reports that community's name. Tapping a position past the end
 * opens an EditDialog, and its typed text goes to the same callback, so the caller gets picked and
 * typed values the same way. Tapping allViewLL closes the dialog without reporting anything.
 */
package com.example.laidianapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.laidianapp.R;
import com.example.laidianapp.adapter.SelectCommunityAdapter;
import com.example.laidianapp.bean.CommunityListBean;
import com.example.laidianapp.ext.OnRecyclerListener;

import java.util.ArrayList;

public class SelectCommunityDialog {
    private Context context;
    private Dialog dialog;
    private ArrayList<CommunityListBean> list;
    private OnClick onClick;


    public SelectCommunityDialog(SelectCommunityDialog.SelectCommunityDialogBuilder builder) {
        this.context = builder.context;

        this.list = builder.list;
        this.onClick = builder.onClick;

        initView();

    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_community, null);
        dialog = new Dialog(context, R.style.alert_dialog);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);


        RecyclerView recyclerView=view.findViewById(R.id.recyclerView);
        LinearLayout allViewLL=view.findViewById(R.id.allViewLL);
        allViewLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SelectCommunityAdapter adapter = new SelectCommunityAdapter();
        adapter.setList(list);
        adapter.setOnRecyclerListener(new OnRecyclerListener() {
            @Override
            public void onItemClickListener(int position) {//不能是最后一个item
                // Positions below list.size() map to communities. With three entries, positions 0
                // to 2 report names and position 3 opens the free-text dialog.
                if (position<list.size()){
                    onClick.onSure(list.get(position).getName());
                }else {
                    new EditDialog(new EditDialog.EditDialogBuilder(context, "输入社区", new EditDialog.OnClick() {
                        @Override
                        public void onSure(String content) {
                            onClick.onSure(content);
                        }
                    }));
                }
                // Dismissal runs in both branches. The EditDialog is a separate Dialog that has
                // already been shown, so it stays visible after this one closes.
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        dialog.show();
    }


    public interface OnClick {
        void onSure(String btnContent);
    }

    /**
     * Holds the context, community list and callback. The same list object is given to the adapter
     * and is indexed by the click handler.
     */
    public static class SelectCommunityDialogBuilder {
        private Context context;
        private ArrayList<CommunityListBean> list;
        private OnClick onClick;


        public SelectCommunityDialogBuilder(Context context,
                                            ArrayList<CommunityListBean> list,
                                            OnClick onClick) {
            this.context = context;
            this.list = list;
            this.onClick = onClick;
        }

    }
}
