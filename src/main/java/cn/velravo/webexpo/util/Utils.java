package cn.velravo.webexpo.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.util.DateUtils;
import android.pattern.util.Encryption;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.fragment.MessageFragment;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import network.user.model.Admission;
import network.user.model.Person;
import network.user.util.NetworkUtils;

/**
 * The app's helpers.
 */
public class Utils {

    /**
     * Preference key of the remote badge printer chosen in the settings (the JSON of a Printer).
     */
    public static final String KEY_PRINTER = "key_printer";

    /**
     * Request code of the QR scan screen started by startQRScan; the result carries "QR_CODE".
     */
    public static final int REQUEST_CODE_QR_SCAN = 1000;

    /**
     * The QR scan screen, named so this class does not depend on the activity's code.
     */
    private static final String CAPTURE_ACTIVITY = "cn.velravo.webexpo.activity.CaptureActivity";

    /**
     * Whether a server message is worth a toast: not empty.
     */
    public static boolean allowToast(String msg) {
        return !TextUtils.isEmpty(msg);
    }

    /**
     * The friend with this user id among the friends loaded so far, or null.
     */
    public static Person getFriend(String uid) {
        for (Person person : MessageFragment.mFriendMap.values()) {
            if (person != null && TextUtils.equals(uid, String.valueOf(person.uid))) {
                return person;
            }
        }
        return null;
    }

    /**
     * The saved user name; per-user settings are kept under it.
     */
    public static String getUserName() {
        String userName = Preferences.getInstance().getString(NetworkUtils.KEY_LOGIN_USERNAME, "");
        return TextUtils.isEmpty(userName) ? "" : Encryption.decrypt(userName);
    }

    /**
     * Whether this build runs on a PDA scanner.
     */
    public static boolean isPdaMode() {
        return FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA == Constants.APP_FLAVOR_2;
    }

    // ---- dates (server times are in seconds) ----

    /**
     * A time in seconds as "yyyy-MM-dd HH:mm"; 0 or less (unset) gives "".
     */
    public static String getDateString(long seconds) {
        return getDateString(seconds, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
    }

    /**
     * A time in seconds in the given format; 0 or less (unset) gives "".
     */
    public static String getDateString(long seconds, SimpleDateFormat format) {
        if (seconds <= 0) {
            return "";
        }
        return format.format(new Date(seconds * 1000L));
    }

    /**
     * An event's time span in seconds: "2025-09-17 09:00-17:00" within one day,
     * "2025-09-17 ~ 09-21" within one year, "2025-12-30 ~ 2026-01-02" across years. An unset end
     * shows the start only.
     */
    public static String getDateString(long openSeconds, long closeSeconds) {
        if (openSeconds <= 0) {
            return getDateString(closeSeconds, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        }
        if (closeSeconds <= 0 || closeSeconds == openSeconds) {
            return getDateString(openSeconds);
        }
        Calendar open = Calendar.getInstance();
        open.setTimeInMillis(openSeconds * 1000L);
        Calendar close = Calendar.getInstance();
        close.setTimeInMillis(closeSeconds * 1000L);
        boolean sameYear = open.get(Calendar.YEAR) == close.get(Calendar.YEAR);
        if (sameYear && open.get(Calendar.DAY_OF_YEAR) == close.get(Calendar.DAY_OF_YEAR)) {
            return getDateString(openSeconds) + "-"
                    + getDateString(closeSeconds, new SimpleDateFormat("HH:mm", Locale.getDefault()));
        }
        String start = getDateString(openSeconds, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        String end = getDateString(closeSeconds, new SimpleDateFormat(sameYear ? "MM-dd" : "yyyy-MM-dd", Locale.getDefault()));
        return start + " ~ " + end;
    }

    /**
     * A time in seconds relative to now ("刚刚", "5分钟前", "昨天 10:20" ...), for notes.
     */
    public static String getTime(long seconds) {
        return DateUtils.formatDataForDisplay(seconds);
    }

    /**
     * Shows a date picker and then a time picker starting at the given time, and writes the
     * choice into target as "yyyy-MM-dd HH:mm". Cancelling either picker leaves target as it was.
     *
     * @param root the screen's root view; the soft keyboard is hidden first
     */
    public static void selectTime(final Activity activity, View root, Calendar initial, final TextView target) {
        Utility.hideSoftInput(activity);
        if (root != null) {
            root.clearFocus();
        }
        final Calendar chosen = (Calendar) initial.clone();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                chosen.set(year, month, dayOfMonth);
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        chosen.set(Calendar.MINUTE, minute);
                        chosen.set(Calendar.SECOND, 0);
                        target.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(chosen.getTime()));
                    }
                }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true).show();
            }
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH)).show();
    }

    // ---- events and tickets ----

    /**
     * Whether the event has ended: its close time (seconds) is set and already past.
     */
    public static boolean isEventExpired(EventItem event) {
        return event != null && event.closetime > 0 && event.closetime * 1000L < System.currentTimeMillis();
    }

    /**
     * The event's most expensive ticket (the first of equal prices), or null without tickets.
     */
    public static Admission.Ticket getMaxPriceTicket(EventItem event) {
        Admission.Ticket result = null;
        if (event != null && event.ticketlist != null) {
            for (Admission.Ticket ticket : event.ticketlist) {
                if (ticket != null && (result == null || ticket.price > result.price)) {
                    result = ticket;
                }
            }
        }
        return result;
    }

    /**
     * The event's cheapest ticket (the first of equal prices), or null without tickets.
     */
    public static Admission.Ticket getMinimumPriceTicket(EventItem event) {
        Admission.Ticket result = null;
        if (event != null && event.ticketlist != null) {
            for (Admission.Ticket ticket : event.ticketlist) {
                if (ticket != null && (result == null || ticket.price < result.price)) {
                    result = ticket;
                }
            }
        }
        return result;
    }

    // ---- people ----

    /**
     * A person's display name: real name, full name, English name, first and last name, in that
     * order of preference; "" for null.
     */
    public static String getName(Person person) {
        if (person == null) {
            return "";
        }
        if (!TextUtils.isEmpty(person.realname)) {
            return person.realname;
        }
        if (!TextUtils.isEmpty(person.fullname)) {
            return person.fullname;
        }
        if (!TextUtils.isEmpty(person.enname)) {
            return person.enname;
        }
        String name = (person.firstname == null ? "" : person.firstname) + (person.lastname == null ? "" : person.lastname);
        return name.trim();
    }

    /**
     * Writes the person's display name into the view (see getName).
     */
    public static void setNameView(TextView view, Person person) {
        if (view != null) {
            view.setText(getName(person));
        }
    }

    /**
     * Writes the attendee's real name, or full name, into the view.
     */
    public static void setNameView(TextView view, Attendee attendee) {
        if (view == null) {
            return;
        }
        String name = "";
        if (attendee != null) {
            name = !TextUtils.isEmpty(attendee.realname) ? attendee.realname
                    : attendee.fullname == null ? "" : attendee.fullname;
        }
        view.setText(name);
    }

    /**
     * "company | title", or whichever of the two is set.
     */
    public static String getCompanyAndTitle(Person person) {
        if (person == null) {
            return "";
        }
        boolean hasCompany = !TextUtils.isEmpty(person.company);
        boolean hasTitle = !TextUtils.isEmpty(person.title);
        if (hasCompany && hasTitle) {
            return person.company + " | " + person.title;
        }
        return hasCompany ? person.company : hasTitle ? person.title : "";
    }

    /**
     * A phone number with its middle digits hidden: "13812345678" shows as "138****5678"; numbers
     * of 7 to 10 digits keep the first and last two. Shorter text is returned as it is, null as "".
     */
    public static String settingphone(String phone) {
        if (phone == null) {
            return "";
        }
        String number = phone.trim();
        int length = number.length();
        if (length >= 11) {
            return number.substring(0, length - 8) + "****" + number.substring(length - 4);
        }
        if (length >= 7) {
            StringBuilder masked = new StringBuilder(number.substring(0, 2));
            for (int i = 2; i < length - 2; i++) {
                masked.append('*');
            }
            return masked.append(number.substring(length - 2)).toString();
        }
        return number;
    }

    /**
     * Shows an avatar (circle) of the given size, with the default avatar for an empty url.
     */
    public static void displayAvatar(BaseActivity activity, ImageView view, String url, int size) {
        NetworkUtils.displayAvatar(url, 0, view, size);
    }

    // ---- companies ----

    /**
     * Fills company_zh and company_en from the exhibitor's raw company JSON, which is keyed by
     * locale ("zh-cn", "en"). A company object that is not keyed by locale is taken as the
     * Chinese one.
     */
    public static void assembleCompanyInfo(Exhibitor exhibitor) {
        if (exhibitor == null || exhibitor.company == null || !exhibitor.company.isJsonObject()) {
            return;
        }
        JsonObject company = exhibitor.company.getAsJsonObject();
        Gson gson = new Gson();
        try {
            if (company.has("zh-cn") || company.has("en")) {
                exhibitor.company_zh = toCompany(gson, company.get("zh-cn"));
                exhibitor.company_en = toCompany(gson, company.get("en"));
            } else {
                exhibitor.company_zh = gson.fromJson(company, Company.class);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    private static Company toCompany(Gson gson, JsonElement element) {
        return element == null || !element.isJsonObject() ? null : gson.fromJson(element, Company.class);
    }

    /**
     * Shows the exhibitor's company logo and name (Chinese first, then English, then the
     * exhibitor's own fields). Either view may be null.
     */
    public static void setCompanyLogoAndName(Exhibitor exhibitor, TextView nameView, ImageView logoView) {
        if (exhibitor == null) {
            setCompanyLogoAndName((Company) null, nameView, logoView);
            return;
        }
        if (exhibitor.company_zh == null && exhibitor.company_en == null) {
            assembleCompanyInfo(exhibitor);
        }
        Company company = exhibitor.company_zh != null ? exhibitor.company_zh : exhibitor.company_en;
        String name = company != null && !TextUtils.isEmpty(company.fullname) ? company.fullname
                : exhibitor.company_en != null && !TextUtils.isEmpty(exhibitor.company_en.fullname) ? exhibitor.company_en.fullname
                : exhibitor.companyname;
        String logo = company != null && !TextUtils.isEmpty(company.logourl) ? company.logourl : exhibitor.logourl;
        showCompany(name, logo, nameView, logoView);
    }

    /**
     * Shows the company's logo and full name (abbreviated name when no full name). Either view
     * may be null.
     */
    public static void setCompanyLogoAndName(Company company, TextView nameView, ImageView logoView) {
        String name = company == null ? "" : !TextUtils.isEmpty(company.fullname) ? company.fullname : company.abbrname;
        showCompany(name, company == null ? null : company.logourl, nameView, logoView);
    }

    private static void showCompany(String name, String logoUrl, TextView nameView, ImageView logoView) {
        if (nameView != null) {
            nameView.setText(name == null ? "" : name);
        }
        if (logoView != null) {
            NetworkUtils.displayPictureWithoutResize(logoUrl, R.drawable.ctrl_default_logo, logoView);
        }
    }

    // ---- maps, sharing, scanning, printing ----

    /**
     * Opens the current event's booth map at the given booth number.
     */
    public static void viewBoothMap(Context context, String boothNo) {
        if (TextUtils.isEmpty(boothNo) || TextUtils.isEmpty(boothNo.trim())) {
            BaseApplication.showCustomToast("暂无展位号");
            return;
        }
        String booth;
        try {
            booth = URLEncoder.encode(boothNo.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            booth = boothNo.trim();
        }
        Utility.viewWebUrl(context, HttpConfig.getBaseShareUrl() + "event/map?id=" + MainTabActivity.sEvent.id + "&booth=" + booth);
    }

    /**
     * Shows where the current event takes place in a map app: its coordinates when known, else its
     * address.
     */
    public static void viewExhibitionLocation(Context context) {
        EventItem event = MainTabActivity.sEvent;
        String address = event == null || event.address == null ? "" : event.address;
        double lat = 0;
        double lng = 0;
        if (event != null && event.gps != null) {
            lat = event.gps.lat != 0 ? event.gps.lat : event.gps.latitude;
            lng = event.gps.lng != 0 ? event.gps.lng : event.gps.longitude;
        }
        if (lat == 0 && lng == 0 && TextUtils.isEmpty(address)) {
            BaseApplication.showCustomToast("暂无展会地址");
            return;
        }
        String uri = lat == 0 && lng == 0 ? "geo:0,0?q=" + Uri.encode(address)
                : "geo:" + lat + "," + lng + "?q=" + lat + "," + lng + (TextUtils.isEmpty(address) ? "" : "(" + Uri.encode(address) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            BaseApplication.showCustomToast("没有可以打开的地图应用");
        }
    }

    /**
     * Whether share buttons are shown: not on PDA scanners, which have no share targets.
     */
    public static boolean showShare() {
        return !isPdaMode();
    }

    /**
     * Opens the QR scan screen for the fragment; the code comes back in the fragment's
     * onActivityResult under REQUEST_CODE_QR_SCAN as the "QR_CODE" extra.
     */
    public static void startQRScan(Fragment fragment) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), CAPTURE_ACTIVITY);
        fragment.startActivityForResult(intent, REQUEST_CODE_QR_SCAN);
    }

    /**
     * The remote badge printer chosen in the settings, or null when none is chosen.
     */
    public static Printer getPrinter() {
        String json = Preferences.getInstance().getString(KEY_PRINTER, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, Printer.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
