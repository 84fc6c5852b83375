package cn.velravo.webexpo.activity.base;

import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.controller.AdmissionController;

import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;

/**
 * The base of the admission (registration, check-in) screens: mAdmissionController answers to
 * this screen, which overrides the answers it waits for; the others are ignored.
 */
public class BaseAdmissionActivity extends WebExpoActivity implements IAdmissionCallback {

    protected AdmissionController mAdmissionController = new AdmissionController(this, this);

    @Override
    public void onCreateAdmission(boolean isSuccess, Admission admission, String errMessage) {
    }

    @Override
    public void onRegisterAdmission(boolean isSuccess, Admission admission, String errMessage) {
    }

    @Override
    public void onRegisterAdmissionWithTicket(boolean isSuccess, Admission admission, String errMessage) {
    }

    @Override
    public void onGetAdmissionList(boolean isSuccess, List<Admission> admissions, Pagination pagination, String errMessage) {
    }

    @Override
    public void onUpdatePersonAdmission(boolean isSuccess, Admission admission, String errMessage) {
    }
}
