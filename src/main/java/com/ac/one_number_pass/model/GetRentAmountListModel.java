/*
 * Fetches the list of rent amounts and passes it to a presenter. Unlike the other requests here,
 * it uses a GET task, called with an empty parameter map. onSuccess parses the reply and sets the
 * list only when the reply reports success. A network failure shows a fixed toast.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.data.entity.RentAmountEntity;
import com.ac.one_number_pass.https.NetGetTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.GetRentAmountListPresenter;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetRentAmountListModel implements RequestCallback {

    private Context context;

    private GetRentAmountListPresenter presenter;

    public GetRentAmountListModel(Context context, GetRentAmountListPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void getRentAmount() {
        // The map is empty because this endpoint takes no parameters, but execute still receives a
        // map.
        Map<String, String> params = new HashMap<>();

        NetGetTask task = new NetGetTask<>(context,
                "WebAPIAccount/GetRentAmount", this);
        task.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> body) {
        try {
            String s = body.body().string();
            // A reply that is not successful is ignored, so the list on screen stays as it was.
            RentAmountEntity entity = new Gson().fromJson(s, RentAmountEntity.class);
            if (entity.isSuccess()) {
                presenter.setRentAmountList(entity.getData());
            }
        } catch (IOException e) {
            // Only a read error is caught here; it is printed and no callback reaches the
            // presenter.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        presenter.showToast("网络出错");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
