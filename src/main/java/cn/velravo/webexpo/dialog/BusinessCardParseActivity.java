/*
 * Loads the photo at the given path, looks for a QR code with ZXing, and maps a contact-type
 * result to a Person shown as a text summary. initViews sets mFilePath and mPerson, and onClick
 * relies on both; the save button is shown only when mPerson was read. Saving hands the person to
 * PersonController.setPerson with this activity as the callback. Only onSetPerson acts on a reply
 * and may end the dialog; the other IPersonCallback methods do nothing because no other request is
 * made.
 */
package cn.velravo.webexpo.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.dialog.BaseDialogActivity;
import android.pattern.util.BitmapUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

/**
 * Reads a customer from the photo of a business card ("filePath" extra; "title" as the dialog's
 * title). The card's QR code, when it holds contact details (vCard, MECARD, BIZCARD), gives the
 * name, phones, e-mail, company, title, address and website; saving creates the customer with the
 * photo as the card picture and ends with RESULT_OK and the saved person as JSON in "result".
 * Without such a code, or with "手动填写", the dialog ends with RESULT_CANCELED, and the caller
 * opens the card form instead.
 */
public class BusinessCardParseActivity extends BaseDialogActivity implements IPersonCallback {

    /**
     * Shows the readable summary, or a message when the picture cannot be loaded or holds no
     * usable contact.
     */
    private TextView tvResult;
    /**
     * Stays hidden unless a person was read, so a save click without mPerson cannot normally
     * occur.
     */
    private View tvSave;

    /**
     * Path from the "filePath" extra. It is also sent as the card picture when the person is
     * saved.
     */
    private String mFilePath;
    /**
     * The person read from the card, or null when the card gave none.
     */
    private Person mPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bases_business_card_parse, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_bases_parse_title))
                .setText(TextUtils.isEmpty(title) ? getString(R.string.bases_card_parse_title) : title);
        tvResult = (TextView) findViewById(R.id.tv_bases_parse_result);
        tvSave = findViewById(R.id.tv_bases_parse_save);

        mFilePath = getIntent().getStringExtra("filePath");
        // If the file cannot be decoded to a bitmap, only the message is shown. mPerson stays null
        // and the save button stays hidden.
        Bitmap bitmap = BitmapUtil.getBitmapFromSDcard(mFilePath);
        if (bitmap == null) {
            tvResult.setText(R.string.bases_card_picture_unreadable);
            return;
        }
        ((ImageView) findViewById(R.id.iv_bases_parse_card)).setImageBitmap(bitmap);
        // Decoding runs synchronously here while the views are set up.
        mPerson = readCard(bitmap);
        if (mPerson == null) {
            tvResult.setText(R.string.bases_card_not_recognized);
        } else {
            tvResult.setText(describe(mPerson));
            tvSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The mPerson check guards saving when nothing was read. The photo path is attached just
        // before sending, so it is not part of the summary shown earlier.
        if (id == R.id.tv_bases_parse_save && mPerson != null) {
            mPerson.filebizcard = mFilePath;
            new PersonController(this, this).setPerson(0, mPerson);
        } else if (id == R.id.tv_bases_parse_manual) {
            // Manual entry ends with RESULT_CANCELED and no data, the same result the caller gets
            // when nothing was saved.
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Any other view, such as the dialog's own controls, goes to the base class.
            super.onClick(v);
        }
    }

    @Override
    public void showCustomToast(String msg) {
        WebExpoApplication.showCustomToast(msg);
    }

    /**
     * The contact in the card's QR code, or null when the picture has no code with contact details.
     */
    static Person readCard(Bitmap bitmap) {
        // Needs one int per pixel. For example, a 1000×600 photo allocates 600,000 ints before
        // decoding.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried, with the slower thorough search. UTF-8 is assumed so that
        // Chinese names and companies decode correctly.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        Result result;
        try {
            result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
        // A code whose text is a URL or plain text gives a different ParsedResult type and is
        // rejected below.
        ParsedResult parsed = ResultParser.parseResult(result);
        if (!(parsed instanceof AddressBookParsedResult)) {
            return null;
        }
        return toPerson((AddressBookParsedResult) parsed);
    }

    /**
     * Takes the first non-empty name, e-mail, address and URL; company and title are copied as
     * given. Phones are split into cell and telephone, and null is returned when the result has
     * neither a name nor a cell phone.
     */
    private static Person toPerson(AddressBookParsedResult card) {
        Person person = new Person();
        person.realname = first(card.getNames());
        person.company = card.getOrg();
        person.title = card.getTitle();
        person.email = first(card.getEmails());
        person.address = first(card.getAddresses());
        person.url = first(card.getURLs());
        String[] phones = card.getPhoneNumbers();
        String[] types = card.getPhoneTypes();
        if (phones != null) {
            // A phone marked as a mobile is the cell phone; the first other one the telephone.
            for (int i = 0; i < phones.length; i++) {
                // An empty type is used when the types array is missing, shorter than the phones,
                // or holds null at this index. An untyped number is therefore never mobile.
                String type = types != null && i < types.length && types[i] != null ? types[i].toUpperCase() : "";
                boolean mobile = type.contains("CELL") || type.contains("MOBILE");
                // Worked case: phones ["010-1", "138"] with types ["WORK", "CELL"] give telephone
                // 010-1 and cellphone 138. A second mobile number falls through and becomes the
                // telephone if none is set yet. Later numbers are dropped once both are filled.
                if (mobile && person.cellphone == null) {
                    person.cellphone = phones[i];
                } else if (person.telephone == null) {
                    person.telephone = phones[i];
                }
            }
            // Without a phone marked as mobile, the first number is the cell phone.
            if (person.cellphone == null && person.telephone != null) {
                // Untyped ["010-1", "138"] first set telephone 010-1 and drop 138, so here 010-1
                // becomes the cell phone and the telephone is cleared.
                person.cellphone = person.telephone;
                person.telephone = null;
            }
        }
        // A card with only a company or an e-mail counts as not recognised, since a person needs a
        // name or a mobile number.
        if (TextUtils.isEmpty(person.realname) && TextUtils.isEmpty(person.cellphone)) {
            return null;
        }
        return person;
    }

    /**
     * Returns the first entry that is neither null nor empty, trimmed. The emptiness check comes
     * before trimming, so an all-space entry is returned as "".
     */
    private static String first(String[] values) {
        if (values == null) {
            return null;
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value.trim();
            }
        }
        return null;
    }

    /**
     * One line per non-empty field, in a fixed order. The address and website are read but not
     * shown.
     */
    private String describe(Person person) {
        StringBuilder text = new StringBuilder();
        appendLine(text, R.string.bases_card_name, person.realname);
        appendLine(text, R.string.bases_card_cellphone, person.cellphone);
        appendLine(text, R.string.bases_card_telephone, person.telephone);
        appendLine(text, R.string.bases_card_company, person.company);
        appendLine(text, R.string.bases_card_job_title, person.title);
        appendLine(text, R.string.bases_card_email, person.email);
        return text.toString();
    }

    /**
     * The newline goes only between lines, so the text has no leading or trailing break. The label
     * string is followed directly by the value.
     */
    private void appendLine(StringBuilder text, int label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(getString(label)).append(value);
    }

    @Override
    public void onSetPerson(boolean isSuccess, Person person, String errMessage) {
        if (isSuccess) {
            showCustomToast(getString(R.string.bases_card_customer_added));
            Intent data = new Intent();
            // Prefers the person returned by the server and falls back to the locally read one
            // when the reply carries none.
            data.putExtra("result", new Gson().toJson(person != null ? person : mPerson));
            setResult(RESULT_OK, data);
            finish();
        } else {
            // On failure the dialog stays open, so the user can save again or switch to manual
            // entry.
            showCustomToast(TextUtils.isEmpty(errMessage) ? getString(R.string.bases_card_save_failed) : errMessage);
        }
    }

    /**
     * This callback and the ones below are never triggered by this dialog, which only calls
     * setPerson.
     */
    @Override
    public void onGetPersonProfile(boolean isSuccess, Profile profile, String errMessage) {
    }

    @Override
    public void onGetPersonDetail(boolean isSuccess, Person person, String errMessage) {
    }

    @Override
    public void onGetPersonList(boolean isSuccess, ArrayList<Profile> persons, Pagination pagination, String errMessage) {
    }

    @Override
    public void onSearchPerson(boolean isSuccess, ArrayList<Profile> persons, Pagination pagination, String errMessage) {
    }

    @Override
    public void onFeedback(boolean isSuccess, String errMessage) {
    }
}
