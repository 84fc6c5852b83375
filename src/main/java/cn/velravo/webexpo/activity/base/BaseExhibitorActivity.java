/*
 * Gives each exhibitor screen one ExhibitorController wired to it, plus empty handlers for all
 * eight exhibitor answers.
 */
package cn.velravo.webexpo.activity.base;

import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * The base of the exhibitor screens (applying to exhibit, an exhibitor's details and contacts):
 * mExhibitorController answers to this screen, which overrides the answers it waits for; the
 * others are ignored.
 */
public class BaseExhibitorActivity extends WebExpoActivity implements IExhibitorCallback {

    /**
     * Created as a field, so it already exists when onCreate runs. This screen is passed for both
     * constructor arguments.
     */
    protected ExhibitorController mExhibitorController = new ExhibitorController(this, this);

    /**
     * Each answer carries isSuccess and errMessage, and these are ignored here. A screen that
     * requests an answer without overriding it shows nothing, whether the request succeeds or
     * fails.
     */
    @Override
    public void onSearchExhibitor(boolean isSuccess, ArrayList<Exhibitor> exhibitors, Pagination pagination, String errMessage) {
    }

    @Override
    public void onGetExhibitorList(boolean isSuccess, ArrayList<Exhibitor> exhibitors, Pagination pagination, String errMessage) {
    }

    @Override
    public void onGetExhibitorContactList(boolean isSuccess, ArrayList<Person> contacts, String errMessage) {
    }

    @Override
    public void onSetExhibitorContact(boolean isSuccess, String errMessage) {
    }

    @Override
    public void onRemoveExhibitorContact(boolean isSuccess, String errMessage) {
    }

    @Override
    public void onApplyExhibitor(boolean isSuccess, Exhibitor exhibitor, String errMessage) {
    }

    /**
     * Like the search and list answers above, this one comes with a Pagination for the page it
     * returns.
     */
    @Override
    public void onGetExhibitorReceptionList(boolean isSuccess, ArrayList<Person> persons, Pagination pagination, String errMessage) {
    }

    @Override
    public void onAddExhibitorReception(boolean isSuccess, String consultants, Person guest, String errMessage) {
    }
}
