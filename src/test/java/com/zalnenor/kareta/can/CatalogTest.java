/*
 * Tests the catalogue from the user's side: choosing a brand and model through the two select
 * screens, the password-protected import, export and reset menu items, and
 * VehicleCatalog.importFrom on its own. The fixture, read from catalog.json on the test classpath,
 * holds two brands, the first of which has two models. State is compared through json(), which
 * joins each brand's JSON with the settings bytes of each of its models, so a round trip or a
 * rejected file can be checked for exact equality.
 */
package com.zalnenor.kareta.can;

import static com.zalnenor.kareta.can.AppRun.dialog;
import static com.zalnenor.kareta.can.AppRun.shown;
import static com.zalnenor.kareta.can.AppRun.string;
import static com.zalnenor.kareta.can.AppRun.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import car.can.CarBrand;
import car.can.CarModel;
import car.can.VehicleCatalog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Brand and model choice, and import, export and reset from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    static InputStream catalog() {
        // Opens a new stream on every call, because importFrom reads it to the end and closes it.
        return CatalogTest.class.getResourceAsStream("/catalog.json");
    }

    static VehicleCatalog catalogue() {
        return VehicleCatalog.getInstance();
    }

    /** Picks a list row and returns the answer the screen finished with. */
    static Intent pick(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // getView with no recycled view builds a fresh row for the click; the id passed along is
        // the position.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        // The screen is expected to set its result on the click; the intent is null when it did
        // not.
        return shadowOf(screen).getResultIntent();
    }

    static void menu(MainActivity main, int item, String password) {
        shadowOf(main).clickMenuItem(item);
        // A null password means no prompt is expected, as after a correct password was already
        // entered on this activity; otherwise the prompt's view is the EditText and OK is pressed.
        if (password != null) {
            ((EditText) shadowOf(dialog()).getView()).setText(password);
            AppRun.clickOk();
        }
    }

    @Test
    public void chooseBrandThenModel() throws Exception {
        MainActivity main = AppRun.startMain().get();
        assertTrue(catalogue().importFrom(catalog()));
        main.findViewById(R.id.button_brand).performClick();
        Intent brandIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity brands = Robolectric.buildActivity(BrandSelectActivity.class, brandIntent).setup().get();
        ListView brandList = brands.findViewById(R.id.brandList);
        assertEquals(2, brandList.getAdapter().getCount());
        // Row 0 of the fixture is the brand with two models.
        assertEquals("2 Models", text(brandList.getAdapter().getView(0, null, brandList), R.id.textViewModelCount));
        brandList.performItemClick(null, 0, 0);
        // The brand screen starts the model screen for a result, so the choice travels from the
        // model screen through the brand screen to MainActivity.
        ShadowActivity.IntentForResult modelIntent = shadowOf(brands).getNextStartedActivityForResult();
        Activity models = Robolectric.buildActivity(ModelSelectActivity.class, modelIntent.intent).setup().get();
        ListView modelList = models.findViewById(R.id.model_list);
        assertEquals("Model Year: 2018", text(modelList.getAdapter().getView(1, null, modelList), R.id.textViewModelYear));
        // The model screen's answer for row 0 goes to the brand screen, which finishes and passes
        // a result of its own on.
        shadowOf(brands).receiveResult(modelIntent.intent, Activity.RESULT_OK, pick(models, R.id.model_list, 0));
        assertTrue(brands.isFinishing());
        shadowOf(main).receiveResult(brandIntent, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        assertEquals("Audi", text(main, R.id.selectedBrand));
        assertEquals("A4", text(main, R.id.selectedModel));
        assertEquals("2015", text(main, R.id.selectedVariant));
        assertTrue(shown(main, R.id.button_model));

        // Once a brand is set, the model button opens the model screen directly and the brand
        // stays as it was.
        main.findViewById(R.id.button_model).performClick();
        Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity models2 = Robolectric.buildActivity(ModelSelectActivity.class, again).setup().get();
        shadowOf(main).receiveResult(again, Activity.RESULT_OK, pick(models2, R.id.model_list, 1));
        assertEquals("Audi", text(main, R.id.selectedBrand));
        assertEquals("A6", text(main, R.id.selectedModel));
        assertEquals("2018", text(main, R.id.selectedVariant));
    }

    @Test
    public void importExportAndResetBehindThePassword() throws Exception {
        MainActivity main = AppRun.startMain().get();
        Uri file = Uri.parse("content://files/catalog.json");
        // The first use of the menu asks for the password, and a confirmation dialog follows
        // before the file picker is started.
        menu(main, R.id.menuImport, "5250");
        assertEquals(string(0x7f0d0035), shadowOf(dialog()).getMessage());
        AppRun.clickOk();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, open.getAction());
        // The content resolver shadow serves the fixture for the URI the picker hands back.
        shadowOf(main.getContentResolver()).registerInputStream(file, catalog());
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(string(0x7f0d0036), ShadowToast.getTextOfLatestToast());
        assertEquals(2, catalogue().getBrandCount());

        // No password prompt this time, because the earlier entry still holds.
        menu(main, R.id.menuImport, null);
        AppRun.clickOk();
        open = shadowOf(main).getNextStartedActivityForResult().intent;
        // A broken file: importFrom fails, a different toast is shown and the two brands stay.
        shadowOf(main.getContentResolver()).registerInputStream(file, new ByteArrayInputStream("{oops".getBytes()));
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(string(0x7f0d0034), ShadowToast.getTextOfLatestToast());
        assertEquals(2, catalogue().getBrandCount());

        menu(main, R.id.menuExport, null);
        Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        ByteArrayOutputStream exported = new ByteArrayOutputStream();
        // The exported bytes are collected in memory for the re-import below.
        shadowOf(main.getContentResolver()).registerOutputStream(file, exported);
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(string(0x7f0d0033), ShadowToast.getTextOfLatestToast());
        String before = json();

        // Reset asks for confirmation; after OK the catalogue holds zero brands.
        menu(main, R.id.menuReset, null);
        assertEquals(string(0x7f0d0059), shadowOf(dialog()).getMessage());
        AppRun.clickOk();
        assertEquals(string(0x7f0d005a), ShadowToast.getTextOfLatestToast());
        assertEquals(0, catalogue().getBrandCount());
        // Importing the export into the empty catalogue must rebuild it exactly, settings bytes
        // included.
        assertTrue(catalogue().importFrom(new ByteArrayInputStream(exported.toByteArray())));
        assertEquals(before, json());
    }

    @Test
    public void wrongPasswordRunsNothing() throws Exception {
        MainActivity main = AppRun.startMain().get();
        // A wrong password shows a toast and starts nothing, and the next use of the menu prompts
        // again.
        menu(main, R.id.menuReset, "1234");
        assertEquals(string(0x7f0d0057), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(main).clickMenuItem(R.id.menuReset);
        assertTrue(shadowOf(dialog()).getView() instanceof EditText);
    }

    /** The catalogue as JSON, with every settings byte of every model. */
    static String json() {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < catalogue().getBrandCount(); i++) {
            CarBrand brand = catalogue().getBrand(i);
            all.append(brand.toJson()).append('\n');
            for (Object model : brand.getModels()) {
                // The settings bytes go beside the JSON, so a difference in either form breaks
                // equality.
                all.append(java.util.Arrays.toString(((CarModel) model).getSettings().toBytes(true))).append('\n');
            }
        }
        return all.toString();
    }

    @Test
    public void importUpdatesKnownModelsAddsOthersAndRejectsBadFiles() throws Exception {
        // Called only to reset static state; no activity is started.
        AppRun.bindUartService();
        assertTrue(catalogue().importFrom(catalog()));
        // The first model's settings, with can_speed set to 9.
        JSONObject data = ((CarModel) catalogue().getBrand(0).getModels().get(0)).getSettings().toJson().put("can_speed", 9);
        // The first entry matches the first model by name and year, so it replaces that model's
        // settings; the second has a year not yet present, so it is appended.
        JSONArray models = new JSONArray().put(new JSONObject().put("name", "A4").put("year", "2015").put("data", data))
                .put(new JSONObject().put("name", "A4").put("year", "2016").put("data", data));
        String update = new JSONArray().put(new JSONObject().put("name", "Audi").put("models", models)).toString();
        assertTrue(catalogue().importFrom(new ByteArrayInputStream(update.getBytes(StandardCharsets.UTF_8))));
        CarBrand audi = catalogue().getBrand(0);
        assertEquals(2, catalogue().getBrandCount());
        // The brand had two models, so the new one is third, at index 2; the brand count stays 2
        // because the brand name already exists.
        assertEquals(3, audi.getModels().size());
        assertEquals(9, ((CarModel) audi.getModels().get(0)).getSettings().getCanSpeed());
        assertEquals("2016", ((CarModel) audi.getModels().get(2)).getYear());

        String after = json();
        // Each input fails at a different step: the text is not JSON, the top level is an object
        // instead of an array, and a model lacks year and data. The third also names a new brand,
        // which findBrand adds to the working copy; that copy is dropped, so json() is unchanged.
        for (String bad : new String[] {"not json", "{\"name\":\"Audi\"}", "[{\"name\":\"Kia\",\"models\":[{\"name\":\"Rio\"}]}]"}) {
            assertFalse(catalogue().importFrom(new ByteArrayInputStream(bad.getBytes(StandardCharsets.UTF_8))));
            assertEquals(after, json());
        }
    }
}
