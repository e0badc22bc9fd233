/*
 * Builds a screen that shows every drawing in one category as a two-column grid, with the category
 * picked by an integer extra on the launching intent. All the work happens in onCreate, in a fixed
 * order. It logs an analytics event, installs the toolbar and may start loading an interstitial
 * ad. It then reads the intent extras, builds a hard-coded list of image items for that category
 * and hands the list to a grid adapter. Back presses from the toolbar arrow and from the system go
 * to listener objects that receive this activity.
 */
package drawing.trace.sketch.draw.anything;

import app.core.AdManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiTypeAdapter;
import app.compat.CallbackAdapter;
import app.ui3.BaseActivity;
import app.ui3.ViewAllCategoryBackCallback;

import app.model.CategoryImageItem;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.ui3.BackOrUpdateClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Every field is public, and the activity itself is passed to the adapter, the toolbar listener,
 * the ad callback and the back callback, so those objects are able to reach its fields directly.
 */
public class ViewAllCategoryImageActivity extends BaseActivity {

    /**
     * Raw list of CategoryImageItem objects for the current category. It starts empty from the
     * constructor and is replaced once in onCreate by the freshly built list, so it is never null.
     * After onCreate the adapter holds this very same list object, not a copy.
     */
    public ArrayList imageItems;
    /**
     * Category index read from the intent. Each value from 0 through 10 selects one hard-coded
     * block in onCreate, and any other value leaves the list, and so the grid, empty.
     */
    public int categoryId;
    /**
     * Equals the fallback value 0 that onCreate passes to getIntExtra, so a launch without a
     * categoryId extra shows category 0.
     */
    public static final int defaultCategoryId = 0;
    /**
     * Title text taken from the categoryName extra; it is null when that extra is absent.
     */
    public String categoryName;
    public RecyclerView recyclerView;
    public AppCompatTextView toolbarTitle;
    public InterstitialAd interstitialAd;
    /**
     * Analytics handle obtained in onCreate; in this class it is used only for the single
     * open-screen event logged there.
     */
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Creating the empty list here means imageItems can be read before onCreate has run without a
     * null check.
     */
    public ViewAllCategoryImageActivity() {
        imageItems = new ArrayList();
    }

    /**
     * Declared final, so subclasses cannot replace this setup. Each step depends on an earlier
     * one: views exist only after setContentView, getSupportActionBar returns the toolbar only
     * after setSupportActionBar, and the adapter needs imageItems filled before it is attached.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // Android requires the superclass onCreate to run. It comes before setContentView so the
        // base activity is initialised before any view is inflated or looked up.
        super.onCreate(bundle);
        // Inflating the layout here is what lets the findViewById calls below return the toolbar,
        // title view and grid; called earlier, they would return null.
        setContentView(R.layout.activity_view_all_category_image);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The event carries one int parameter with the fixed value 14. It is logged each time
        // onCreate runs, so when the system recreates the activity the same event is logged again.
        Bundle params = new Bundle();
        params.putInt("SketchOpenViewAllScreenId", 14);
        firebaseAnalytics.logEvent("SketchOpenViewAllScreen", params);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the support action bar is what makes the three
        // getSupportActionBar calls below return it instead of null.
        setSupportActionBar(toolbar);
        // Showing the up arrow and enabling the home button gives the toolbar a navigation icon,
        // whose clicks the listener set below handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The built-in title is hidden because the category name is written into the separate
        // toolbar_text view further down; without this both titles could appear.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation arrow does not go through the system back path. Its clicks go to a
        // listener built with the code 9 and this activity, so that listener decides what the
        // arrow does.
        toolbar.setNavigationOnClickListener(new BackOrUpdateClickListener(9,this));
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file. The app_remove_ads
        // flag read below is found only if it was written under this same file name; otherwise the
        // default false is returned.
        SharedPreferences sharedPreferences = getSharedPreferences("appcompany_drawtracetosketch", 0);
        sharedPreferences.edit();
        // The three tests run left to right and stop at the first false one. A stored
        // app_remove_ads of true skips ads without checking the network, and AdConfig.showAds must
        // be exactly 1. Example: flag false, network up and showAds 1 starts the load; flag false
        // with the network down skips it, as does showAds 0 or 2.
        if (!sharedPreferences.getBoolean("app_remove_ads", false) && isNetworkConnected() && AdConfig.showAds == 1) {
            AdManager adManager = sharedInstance;
            // The callback object is given the code 20 and this activity and is handed to the load
            // call, so whatever it does with the result can reach this screen.
            CallbackAdapter callback = new CallbackAdapter(20, this);
            // getClass() throws NullPointerException when the shared instance is null, so a null
            // instance fails here instead of reaching the load call; the returned class itself is
            // not used.
            adManager.getClass();
            // loadInterstitialAd is called statically on AdManager, so the shared instance fetched
            // above is not its receiver. The load is started with this activity as its context and
            // the callback built above.
            AdManager.loadInterstitialAd(this, "ca-app-pub-0000000000000000/0000000000", callback);
        }
        // Both extras are read after the ad setup. A missing categoryName gives null, and a
        // missing categoryId gives 0, which selects the first block below.
        categoryName = getIntent().getStringExtra("categoryName");
        categoryId = getIntent().getIntExtra("categoryId", 0);
        // toolbar_text and rvFullCategory come from the layout inflated above.
        toolbarTitle = findViewById(R.id.toolbar_text);
        recyclerView = findViewById(R.id.rvFullCategory);
        // If categoryName is null, TextView.setText shows an empty title rather than failing.
        toolbarTitle.setText(categoryName);

        // The list is built in a local variable and assigned to imageItems only once it is
        // complete, so the field goes straight from the empty list to the full one.
        ArrayList arrayList = new ArrayList();
        // The category blocks are separate if statements rather than else-if, but they all test
        // the same unchanged field against distinct values, so at most one runs. Within a block,
        // item n gets the category string plus " n" as its label and the file suffix n-1, with no
        // suffix for item 1. For example, item 3 here uses skech-2.jpg and real-2.jpg.
        if (categoryId == 0) {
            // The second argument is the sketch-named asset path and the third is the real-named
            // one, each with a leading slash and the category folder. The label comes from string
            // resources, so it follows the device language while the paths stay fixed.
            CategoryImageItem item1 = new CategoryImageItem(getResources().getString(R.string.cartoons)+" 1", "/Cartoons/skech.jpg", "/Cartoons/real.jpg");
            arrayList.add(item1);
            CategoryImageItem item2 = new CategoryImageItem(getResources().getString(R.string.cartoons)+" 2", "/Cartoons/skech-1.jpg", "/Cartoons/real-1.jpg");
            arrayList.add(item2);
            CategoryImageItem item3 = new CategoryImageItem(getResources().getString(R.string.cartoons)+" 3", "/Cartoons/skech-2.jpg", "/Cartoons/real-2.jpg");
            arrayList.add(item3);
            CategoryImageItem item4 = new CategoryImageItem(getResources().getString(R.string.cartoons)+" 4", "/Cartoons/skech-3.jpg", "/Cartoons/real-3.jpg");
            arrayList.add(item4);
            CategoryImageItem item5 = new CategoryImageItem(getResources().getString(R.string.cartoons)+" 5", "/Cartoons/skech-4.jpg", "/Cartoons/real-4.jpg");
            arrayList.add(item5);
            CategoryImageItem item6 = new CategoryImageItem(getResources().getString(R.string.cartoons)+" 6", "/Cartoons/skech-5.jpg", "/Cartoons/real-5.jpg");
            arrayList.add(item6);
            CategoryImageItem item7 = new CategoryImageItem(getResources().getString(R.string.cartoons)+" 7", "/Cartoons/skech-6.jpg", "/Cartoons/real-6.jpg");
            arrayList.add(item7);
            CategoryImageItem item8 = new CategoryImageItem(getResources().getString(R.string.cartoons)+" 8", "/Cartoons/skech-7.jpg", "/Cartoons/real-7.jpg");
            arrayList.add(item8);
            CategoryImageItem item9 = new CategoryImageItem(getResources().getString(R.string.cartoons)+" 9", "/Cartoons/skech-8.jpg", "/Cartoons/real-8.jpg");
            arrayList.add(item9);
            CategoryImageItem item10 = new CategoryImageItem(getResources().getString(R.string.cartoons)+" 10", "/Cartoons/skech-9.jpg", "/Cartoons/real-9.jpg");
            arrayList.add(item10);
        }
        // Category 1 repeats the same pattern with the fun string and the /Fun folder, again using
        // the skech spelling in its file names.
        if (categoryId == 1) {
            CategoryImageItem item1 = new CategoryImageItem(getResources().getString(R.string.fun) + " 1", "/Fun/skech.jpg", "/Fun/real.jpg");
            arrayList.add(item1);
            CategoryImageItem item2 = new CategoryImageItem(getResources().getString(R.string.fun) + " 2", "/Fun/skech-1.jpg", "/Fun/real-1.jpg");
            arrayList.add(item2);
            CategoryImageItem item3 = new CategoryImageItem(getResources().getString(R.string.fun) + " 3", "/Fun/skech-2.jpg", "/Fun/real-2.jpg");
            arrayList.add(item3);
            CategoryImageItem item4 = new CategoryImageItem(getResources().getString(R.string.fun) + " 4", "/Fun/skech-3.jpg", "/Fun/real-3.jpg");
            arrayList.add(item4);
            CategoryImageItem item5 = new CategoryImageItem(getResources().getString(R.string.fun) + " 5", "/Fun/skech-4.jpg", "/Fun/real-4.jpg");
            arrayList.add(item5);
            CategoryImageItem item6 = new CategoryImageItem(getResources().getString(R.string.fun) + " 6", "/Fun/skech-5.jpg", "/Fun/real-5.jpg");
            arrayList.add(item6);
            CategoryImageItem item7 = new CategoryImageItem(getResources().getString(R.string.fun) + " 7", "/Fun/skech-6.jpg", "/Fun/real-6.jpg");
            arrayList.add(item7);
            CategoryImageItem item8 = new CategoryImageItem(getResources().getString(R.string.fun) + " 8", "/Fun/skech-7.jpg", "/Fun/real-7.jpg");
            arrayList.add(item8);
            CategoryImageItem item9 = new CategoryImageItem(getResources().getString(R.string.fun) + " 9", "/Fun/skech-8.jpg", "/Fun/real-8.jpg");
            arrayList.add(item9);
            CategoryImageItem item10 = new CategoryImageItem(getResources().getString(R.string.fun) + " 10", "/Fun/skech-9.jpg", "/Fun/real-9.jpg");
            arrayList.add(item10);
        }
        // Category 2 uses the animals string and the /Animals folder and builds ten items.
        if (categoryId == 2) {
            CategoryImageItem item1 = new CategoryImageItem(getResources().getString(R.string.animals) + " 1", "/Animals/skech.jpg", "/Animals/real.jpg");
            arrayList.add(item1);
            CategoryImageItem item2 = new CategoryImageItem(getResources().getString(R.string.animals) + " 2", "/Animals/skech-1.jpg", "/Animals/real-1.jpg");
            arrayList.add(item2);
            CategoryImageItem item3 = new CategoryImageItem(getResources().getString(R.string.animals) + " 3", "/Animals/skech-2.jpg", "/Animals/real-2.jpg");
            arrayList.add(item3);
            CategoryImageItem item4 = new CategoryImageItem(getResources().getString(R.string.animals) + " 4", "/Animals/skech-3.jpg", "/Animals/real-3.jpg");
            arrayList.add(item4);
            CategoryImageItem item5 = new CategoryImageItem(getResources().getString(R.string.animals) + " 5", "/Animals/sketch.jpg", "/Animals/real-4.jpg");
            arrayList.add(item5);
            CategoryImageItem item6 = new CategoryImageItem(getResources().getString(R.string.animals) + " 6", "/Animals/sketch-5.jpg", "/Animals/real-5.jpg");
            arrayList.add(item6);
            CategoryImageItem item7 = new CategoryImageItem(getResources().getString(R.string.animals) + " 7", "/Animals/sketch-6.jpg", "/Animals/real-6.jpg");
            arrayList.add(item7);
            CategoryImageItem item8 = new CategoryImageItem(getResources().getString(R.string.animals) + " 8", "/Animals/sketch-7.jpg", "/Animals/real-7.jpg");
            arrayList.add(item8);
            CategoryImageItem item9 = new CategoryImageItem(getResources().getString(R.string.animals) + " 9", "/Animals/sketch-8.jpg", "/Animals/real-8.jpg");
            arrayList.add(item9);
            CategoryImageItem item10 = new CategoryImageItem(getResources().getString(R.string.animals) + " 10", "/Animals/sketch-9.jpg", "/Animals/real-9.jpg");
            arrayList.add(item10);
        }
        // This block and every later one use the sketch spelling; this one builds ten pairs from
        // /School.
        if (categoryId == 3) {
            CategoryImageItem item1 = new CategoryImageItem(getResources().getString(R.string.school) + " 1", "/School/sketch.jpg", "/School/real.jpg");
            arrayList.add(item1);
            CategoryImageItem item2 = new CategoryImageItem(getResources().getString(R.string.school) + " 2", "/School/sketch-1.jpg", "/School/real-1.jpg");
            arrayList.add(item2);
            CategoryImageItem item3 = new CategoryImageItem(getResources().getString(R.string.school) + " 3", "/School/sketch-2.jpg", "/School/real-2.jpg");
            arrayList.add(item3);
            CategoryImageItem item4 = new CategoryImageItem(getResources().getString(R.string.school) + " 4", "/School/sketch-3.jpg", "/School/real-3.jpg");
            arrayList.add(item4);
            CategoryImageItem item5 = new CategoryImageItem(getResources().getString(R.string.school) + " 5", "/School/sketch-4.jpg", "/School/real-4.jpg");
            arrayList.add(item5);
            CategoryImageItem item6 = new CategoryImageItem(getResources().getString(R.string.school) + " 6", "/School/sketch-5.jpg", "/School/real-5.jpg");
            arrayList.add(item6);
            CategoryImageItem item7 = new CategoryImageItem(getResources().getString(R.string.school) + " 7", "/School/sketch-6.jpg", "/School/real-6.jpg");
            arrayList.add(item7);
            CategoryImageItem item8 = new CategoryImageItem(getResources().getString(R.string.school) + " 8", "/School/sketch-7.jpg", "/School/real-7.jpg");
            arrayList.add(item8);
            CategoryImageItem item9 = new CategoryImageItem(getResources().getString(R.string.school) + " 9", "/School/sketch-8.jpg", "/School/real-8.jpg");
            arrayList.add(item9);
            CategoryImageItem item10 = new CategoryImageItem(getResources().getString(R.string.school) + " 10", "/School/sketch-9.jpg", "/School/real-9.jpg");
            arrayList.add(item10);
        }
        // Category 4 builds ten pairs from /Flowers, labelled with the flowers string.
        if (categoryId == 4) {
            CategoryImageItem item1 = new CategoryImageItem(getResources().getString(R.string.flowers) + " 1", "/Flowers/sketch.jpg", "/Flowers/real.jpg");
            arrayList.add(item1);
            CategoryImageItem item2 = new CategoryImageItem(getResources().getString(R.string.flowers) + " 2", "/Flowers/sketch-1.jpg", "/Flowers/real-1.jpg");
            arrayList.add(item2);
            CategoryImageItem item3 = new CategoryImageItem(getResources().getString(R.string.flowers) + " 3", "/Flowers/sketch-2.jpg", "/Flowers/real-2.jpg");
            arrayList.add(item3);
            CategoryImageItem item4 = new CategoryImageItem(getResources().getString(R.string.flowers) + " 4", "/Flowers/sketch-3.jpg", "/Flowers/real-3.jpg");
            arrayList.add(item4);
            CategoryImageItem item5 = new CategoryImageItem(getResources().getString(R.string.flowers) + " 5", "/Flowers/sketch-4.jpg", "/Flowers/real-4.jpg");
            arrayList.add(item5);
            CategoryImageItem item6 = new CategoryImageItem(getResources().getString(R.string.flowers) + " 6", "/Flowers/sketch-5.jpg", "/Flowers/real-5.jpg");
            arrayList.add(item6);
            CategoryImageItem item7 = new CategoryImageItem(getResources().getString(R.string.flowers) + " 7", "/Flowers/sketch-6.jpg", "/Flowers/real-6.jpg");
            arrayList.add(item7);
            CategoryImageItem item8 = new CategoryImageItem(getResources().getString(R.string.flowers) + " 8", "/Flowers/sketch-7.jpg", "/Flowers/real-7.jpg");
            arrayList.add(item8);
            CategoryImageItem item9 = new CategoryImageItem(getResources().getString(R.string.flowers) + " 9", "/Flowers/sketch-8.jpg", "/Flowers/real-8.jpg");
            arrayList.add(item9);
            CategoryImageItem item10 = new CategoryImageItem(getResources().getString(R.string.flowers) + " 10", "/Flowers/sketch-9.jpg", "/Flowers/real-9.jpg");
            arrayList.add(item10);
        }
        // Category 5 builds ten pairs from /CarVehicles, labelled with the carvehicles string.
        if (categoryId == 5) {
            CategoryImageItem item1 = new CategoryImageItem(getResources().getString(R.string.carvehicles) + " 1", "/CarVehicles/sketch.jpg", "/CarVehicles/real.jpg");
            arrayList.add(item1);
            CategoryImageItem item2 = new CategoryImageItem(getResources().getString(R.string.carvehicles) + " 2", "/CarVehicles/sketch-1.jpg", "/CarVehicles/real-1.jpg");
            arrayList.add(item2);
            CategoryImageItem item3 = new CategoryImageItem(getResources().getString(R.string.carvehicles) + " 3", "/CarVehicles/sketch-2.jpg", "/CarVehicles/real-2.jpg");
            arrayList.add(item3);
            CategoryImageItem item4 = new CategoryImageItem(getResources().getString(R.string.carvehicles) + " 4", "/CarVehicles/sketch-3.jpg", "/CarVehicles/real-3.jpg");
            arrayList.add(item4);
            CategoryImageItem item5 = new CategoryImageItem(getResources().getString(R.string.carvehicles) + " 5", "/CarVehicles/sketch-4.jpg", "/CarVehicles/real-4.jpg");
            arrayList.add(item5);
            CategoryImageItem item6 = new CategoryImageItem(getResources().getString(R.string.carvehicles) + " 6", "/CarVehicles/sketch-5.jpg", "/CarVehicles/real-5.jpg");
            arrayList.add(item6);
            CategoryImageItem item7 = new CategoryImageItem(getResources().getString(R.string.carvehicles) + " 7", "/CarVehicles/sketch-6.jpg", "/CarVehicles/real-6.jpg");
            arrayList.add(item7);
            CategoryImageItem item8 = new CategoryImageItem(getResources().getString(R.string.carvehicles) + " 8", "/CarVehicles/sketch-7.jpg", "/CarVehicles/real-7.jpg");
            arrayList.add(item8);
            CategoryImageItem item9 = new CategoryImageItem(getResources().getString(R.string.carvehicles) + " 9", "/CarVehicles/sketch-8.jpg", "/CarVehicles/real-8.jpg");
            arrayList.add(item9);
            CategoryImageItem item10 = new CategoryImageItem(getResources().getString(R.string.carvehicles) + " 10", "/CarVehicles/sketch-9.jpg", "/CarVehicles/real-9.jpg");
            arrayList.add(item10);
        }
        // Category 6 reads from the /Architectures folder, while its label comes from the
        // architecture string resource.
        if (categoryId == 6) {
            CategoryImageItem item1 = new CategoryImageItem(getResources().getString(R.string.architecture) + " 1", "/Architectures/sketch.jpg", "/Architectures/real.jpg");
            arrayList.add(item1);
            CategoryImageItem item2 = new CategoryImageItem(getResources().getString(R.string.architecture) + " 2", "/Architectures/sketch-1.jpg", "/Architectures/real-1.jpg");
            arrayList.add(item2);
            CategoryImageItem item3 = new CategoryImageItem(getResources().getString(R.string.architecture) + " 3", "/Architectures/sketch-2.jpg", "/Architectures/real-2.jpg");
            arrayList.add(item3);
            CategoryImageItem item4 = new CategoryImageItem(getResources().getString(R.string.architecture) + " 4", "/Architectures/sketch-3.jpg", "/Architectures/real-3.jpg");
            arrayList.add(item4);
            CategoryImageItem item5 = new CategoryImageItem(getResources().getString(R.string.architecture) + " 5", "/Architectures/sketch-4.jpg", "/Architectures/real-4.jpg");
            arrayList.add(item5);
            CategoryImageItem item6 = new CategoryImageItem(getResources().getString(R.string.architecture) + " 6", "/Architectures/sketch-5.jpg", "/Architectures/real-5.jpg");
            arrayList.add(item6);
            CategoryImageItem item7 = new CategoryImageItem(getResources().getString(R.string.architecture) + " 7", "/Architectures/sketch-6.jpg", "/Architectures/real-6.jpg");
            arrayList.add(item7);
            CategoryImageItem item8 = new CategoryImageItem(getResources().getString(R.string.architecture) + " 8", "/Architectures/sketch-7.jpg", "/Architectures/real-7.jpg");
            arrayList.add(item8);
            CategoryImageItem item9 = new CategoryImageItem(getResources().getString(R.string.architecture) + " 9", "/Architectures/sketch-8.jpg", "/Architectures/real-8.jpg");
            arrayList.add(item9);
            CategoryImageItem item10 = new CategoryImageItem(getResources().getString(R.string.architecture) + " 10", "/Architectures/sketch-9.jpg", "/Architectures/real-9.jpg");
            arrayList.add(item10);
        }
        // Category 7 builds ten pairs from /Birthday, labelled with the birthday string.
        if (categoryId == 7) {
            CategoryImageItem item1 = new CategoryImageItem(getResources().getString(R.string.birthday) + " 1", "/Birthday/sketch.jpg", "/Birthday/real.jpg");
            arrayList.add(item1);
            CategoryImageItem item2 = new CategoryImageItem(getResources().getString(R.string.birthday) + " 2", "/Birthday/sketch-1.jpg", "/Birthday/real-1.jpg");
            arrayList.add(item2);
            CategoryImageItem item3 = new CategoryImageItem(getResources().getString(R.string.birthday) + " 3", "/Birthday/sketch-2.jpg", "/Birthday/real-2.jpg");
            arrayList.add(item3);
            CategoryImageItem item4 = new CategoryImageItem(getResources().getString(R.string.birthday) + " 4", "/Birthday/sketch-3.jpg", "/Birthday/real-3.jpg");
            arrayList.add(item4);
            CategoryImageItem item5 = new CategoryImageItem(getResources().getString(R.string.birthday) + " 5", "/Birthday/sketch-4.jpg", "/Birthday/real-4.jpg");
            arrayList.add(item5);
            CategoryImageItem item6 = new CategoryImageItem(getResources().getString(R.string.birthday) + " 6", "/Birthday/sketch-5.jpg", "/Birthday/real-5.jpg");
            arrayList.add(item6);
            CategoryImageItem item7 = new CategoryImageItem(getResources().getString(R.string.birthday) + " 7", "/Birthday/sketch-6.jpg", "/Birthday/real-6.jpg");
            arrayList.add(item7);
            CategoryImageItem item8 = new CategoryImageItem(getResources().getString(R.string.birthday) + " 8", "/Birthday/sketch-7.jpg", "/Birthday/real-7.jpg");
            arrayList.add(item8);
            CategoryImageItem item9 = new CategoryImageItem(getResources().getString(R.string.birthday) + " 9", "/Birthday/sketch-8.jpg", "/Birthday/real-8.jpg");
            arrayList.add(item9);
            CategoryImageItem item10 = new CategoryImageItem(getResources().getString(R.string.birthday) + " 10", "/Birthday/sketch-9.jpg", "/Birthday/real-9.jpg");
            arrayList.add(item10);
        }
        // Category 8 builds ten pairs from /FoodDrink, labelled with the fooddrink string.
        if (categoryId == 8) {
            CategoryImageItem item1 = new CategoryImageItem(getResources().getString(R.string.fooddrink) + " 1", "/FoodDrink/sketch.jpg", "/FoodDrink/real.jpg");
            arrayList.add(item1);
            CategoryImageItem item2 = new CategoryImageItem(getResources().getString(R.string.fooddrink) + " 2", "/FoodDrink/sketch-1.jpg", "/FoodDrink/real-1.jpg");
            arrayList.add(item2);
            CategoryImageItem item3 = new CategoryImageItem(getResources().getString(R.string.fooddrink) + " 3", "/FoodDrink/sketch-2.jpg", "/FoodDrink/real-2.jpg");
            arrayList.add(item3);
            CategoryImageItem item4 = new CategoryImageItem(getResources().getString(R.string.fooddrink) + " 4", "/FoodDrink/sketch-3.jpg", "/FoodDrink/real-3.jpg");
            arrayList.add(item4);
            CategoryImageItem item5 = new CategoryImageItem(getResources().getString(R.string.fooddrink) + " 5", "/FoodDrink/sketch-4.jpg", "/FoodDrink/real-4.jpg");
            arrayList.add(item5);
            CategoryImageItem item6 = new CategoryImageItem(getResources().getString(R.string.fooddrink) + " 6", "/FoodDrink/sketch-5.jpg", "/FoodDrink/real-5.jpg");
            arrayList.add(item6);
            CategoryImageItem item7 = new CategoryImageItem(getResources().getString(R.string.fooddrink) + " 7", "/FoodDrink/sketch-6.jpg", "/FoodDrink/real-6.jpg");
            arrayList.add(item7);
            CategoryImageItem item8 = new CategoryImageItem(getResources().getString(R.string.fooddrink) + " 8", "/FoodDrink/sketch-7.jpg", "/FoodDrink/real-7.jpg");
            arrayList.add(item8);
            CategoryImageItem item9 = new CategoryImageItem(getResources().getString(R.string.fooddrink) + " 9", "/FoodDrink/sketch-8.jpg", "/FoodDrink/real-8.jpg");
            arrayList.add(item9);
            CategoryImageItem item10 = new CategoryImageItem(getResources().getString(R.string.fooddrink) + " 10", "/FoodDrink/sketch-9.jpg", "/FoodDrink/real-9.jpg");
            arrayList.add(item10);
        }
        // Category 9 reads from the /OutLine folder, written with that capitalisation, and is
        // labelled with the outline string.
        if (categoryId == 9) {
            CategoryImageItem item1 = new CategoryImageItem(getResources().getString(R.string.outline) + " 1", "/OutLine/sketch.jpg", "/OutLine/real.jpg");
            arrayList.add(item1);
            CategoryImageItem item2 = new CategoryImageItem(getResources().getString(R.string.outline) + " 2", "/OutLine/sketch-1.jpg", "/OutLine/real-1.jpg");
            arrayList.add(item2);
            CategoryImageItem item3 = new CategoryImageItem(getResources().getString(R.string.outline) + " 3", "/OutLine/sketch-2.jpg", "/OutLine/real-2.jpg");
            arrayList.add(item3);
            CategoryImageItem item4 = new CategoryImageItem(getResources().getString(R.string.outline) + " 4", "/OutLine/sketch-3.jpg", "/OutLine/real-3.jpg");
            arrayList.add(item4);
            CategoryImageItem item5 = new CategoryImageItem(getResources().getString(R.string.outline) + " 5", "/OutLine/sketch-4.jpg", "/OutLine/real-4.jpg");
            arrayList.add(item5);
            CategoryImageItem item6 = new CategoryImageItem(getResources().getString(R.string.outline) + " 6", "/OutLine/sketch-5.jpg", "/OutLine/real-5.jpg");
            arrayList.add(item6);
            CategoryImageItem item7 = new CategoryImageItem(getResources().getString(R.string.outline) + " 7", "/OutLine/sketch-6.jpg", "/OutLine/real-6.jpg");
            arrayList.add(item7);
            CategoryImageItem item8 = new CategoryImageItem(getResources().getString(R.string.outline) + " 8", "/OutLine/sketch-7.jpg", "/OutLine/real-7.jpg");
            arrayList.add(item8);
            CategoryImageItem item9 = new CategoryImageItem(getResources().getString(R.string.outline) + " 9", "/OutLine/sketch-8.jpg", "/OutLine/real-8.jpg");
            arrayList.add(item9);
            CategoryImageItem item10 = new CategoryImageItem(getResources().getString(R.string.outline) + " 10", "/OutLine/sketch-9.jpg", "/OutLine/real-9.jpg");
            arrayList.add(item10);
        }
        // Category 10 is the only one with twelve items, so its grid has six rows of two instead
        // of five.
        if (categoryId == 10) {
            CategoryImageItem item1 = new CategoryImageItem(getResources().getString(R.string.object) + " 1", "/Object/sketch.jpg", "/Object/real.jpg");
            arrayList.add(item1);
            CategoryImageItem item2 = new CategoryImageItem(getResources().getString(R.string.object) + " 2", "/Object/sketch-1.jpg", "/Object/real-1.jpg");
            arrayList.add(item2);
            CategoryImageItem item3 = new CategoryImageItem(getResources().getString(R.string.object) + " 3", "/Object/sketch-2.jpg", "/Object/real-2.jpg");
            arrayList.add(item3);
            CategoryImageItem item4 = new CategoryImageItem(getResources().getString(R.string.object) + " 4", "/Object/sketch-3.jpg", "/Object/real-3.jpg");
            arrayList.add(item4);
            CategoryImageItem item5 = new CategoryImageItem(getResources().getString(R.string.object) + " 5", "/Object/sketch-4.jpg", "/Object/real-4.jpg");
            arrayList.add(item5);
            CategoryImageItem item6 = new CategoryImageItem(getResources().getString(R.string.object) + " 6", "/Object/sketch-5.jpg", "/Object/real-5.jpg");
            arrayList.add(item6);
            CategoryImageItem item7 = new CategoryImageItem(getResources().getString(R.string.object) + " 7", "/Object/sketch-6.jpg", "/Object/real-6.jpg");
            arrayList.add(item7);
            CategoryImageItem item8 = new CategoryImageItem(getResources().getString(R.string.object) + " 8", "/Object/sketch-7.jpg", "/Object/real-7.jpg");
            arrayList.add(item8);
            CategoryImageItem item9 = new CategoryImageItem(getResources().getString(R.string.object) + " 9", "/Object/sketch-8.jpg", "/Object/real-8.jpg");
            arrayList.add(item9);
            CategoryImageItem item10 = new CategoryImageItem(getResources().getString(R.string.object) + " 10", "/Object/sketch-9.jpg", "/Object/real-9.jpg");
            arrayList.add(item10);
            // Items 11 and 12 continue the same numbering: label 11 uses suffix -10 and label 12
            // uses suffix -11.
            CategoryImageItem item11 = new CategoryImageItem(getResources().getString(R.string.object) + " 11", "/Object/sketch-10.jpg", "/Object/real-10.jpg");
            arrayList.add(item11);
            CategoryImageItem item12 = new CategoryImageItem(getResources().getString(R.string.object) + " 12", "/Object/sketch-11.jpg", "/Object/real-11.jpg");
            arrayList.add(item12);
        }
        // From here the field and the adapter share this one list. For an id outside 0 to 10 the
        // list is empty and the grid shows no cells.
        imageItems = arrayList;

        RecyclerView categoryRecyclerView = recyclerView;
        // The grid has two columns and the default vertical orientation, so cells fill left to
        // right and then down. Ten items make five rows, with item 1 at top left and item 2 at top
        // right.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // The adapter gets the application context, not the activity, as its context; the activity
        // itself goes in separately as extra.
        Context applicationContext = getApplicationContext();
        ArrayList items = imageItems;
        // The adapter is set up by writing its public fields after construction rather than
        // through the constructor. All three must be set before setAdapter, so the data is in
        // place when the grid first lays out its cells.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(1);
        // This is the same list object as imageItems, not a copy. A later change to its contents
        // is therefore seen by the adapter, but the grid redraws only after the adapter is
        // notified.
        multiTypeAdapter.items = items;
        multiTypeAdapter.context = applicationContext;
        // Passing the activity as extra gives the adapter a way to reach this screen, beyond the
        // plain application context it receives above.
        multiTypeAdapter.extra = this;
        categoryRecyclerView.setAdapter(multiTypeAdapter);
        // The callback is built with this activity, so whatever it does on a back press can act on
        // this screen.
        ViewAllCategoryBackCallback viewAllCategoryBackCallback = new ViewAllCategoryBackCallback(this);
        // Registering with this activity as lifecycle owner makes the callback take part only
        // while the activity is at least started, and removes it when the activity is destroyed.
        // While it is enabled, it handles system back presses in place of the default finish.
        getOnBackPressedDispatcher().addCallback(this, viewAllCategoryBackCallback);
    }
}
