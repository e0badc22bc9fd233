/*
 * Provides two static helpers that share no state and need no call order. One builds the path of a
 * named subfolder under Downloads/CopySketch on shared external storage, creating it when absent,
 * so callers get a directory to write into. The other returns a fresh list of SampleSketchModel
 * entries for a numbered category. Each entry carries a display label, a path whose file name
 * contains skech or sketch, and a matching path whose file name contains real. That list is built
 * from literal strings alone and touches no files.
 */
package drawing.trace.sketch.draw.anything.Util;

import android.os.Environment;

import drawing.trace.sketch.draw.anything.Model.SampleSketchModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Has only static methods and no fields, so it keeps no instance state and each call works from
 * its arguments alone.
 */
public class DataUtil {
    /**
     * Returns the absolute path of Downloads/CopySketch/<folderName>, creating the folder and any missing
     * parents first. A null folderName throws NullPointerException from the File constructor.
     */
    public static String getCopySketchFolder(String folderName){
        // The child name is resolved under the CopySketch folder. For example, folderName "Saved" gives
        // <Downloads>/CopySketch/Saved.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/CopySketch", folderName);
        // exists() does not check what kind of entry is there, so a plain file at this path also
        // takes this empty branch and its path is returned unchanged.
        if (file.exists()) {

        } else {
            // When neither CopySketch nor the child exists, as on first use, mkdirs() creates both
            // in one call; its boolean result is discarded, so the same path is returned whether
            // or not the folder could be made.
            file.mkdirs();
        }
        // The same path is returned on the first call and on every later call for the same folderName.
        return file.getAbsolutePath();
    }

    /**
     * Builds the sample list for one category number: 0 Cartoons, 1 Fun, 2 Animals, 3 School, 4
     * Flowers, 5 CarVehicles, 6 Architectures, 7 Birthday, 8 FoodDrink, 9 OutLine, 10 Object. The
     * list is raw-typed, so callers cast each element to SampleSketchModel themselves; for
     * example, type 2 yields ten entries labelled Animals 1 to Animals 10.
     */
    public static ArrayList getSampleSketches(int type) {
        // A new list is made on every call, so a caller can add to, remove from or sort the result
        // without changing what later calls for the same type return.
        ArrayList arrayList = new ArrayList();

        // The category checks are separate ifs, not an else-if chain, but type holds one value, so
        // at most one block adds entries; blocks 0 through 9 each add exactly ten.
        if (type == 0) {
            // Labels count from 1 while file suffixes count from 0, with the first file
            // unsuffixed: Cartoons 1 pairs skech.jpg with real.jpg, and Cartoons 2 pairs
            // skech-1.jpg with real-1.jpg. List order follows label order, so index i holds label
            // number i+1.
            arrayList.add(new SampleSketchModel("Cartoons 1", "/Cartoons/skech.jpg", "/Cartoons/real.jpg"));
            arrayList.add(new SampleSketchModel("Cartoons 2", "/Cartoons/skech-1.jpg", "/Cartoons/real-1.jpg"));
            arrayList.add(new SampleSketchModel("Cartoons 3", "/Cartoons/skech-2.jpg", "/Cartoons/real-2.jpg"));
            arrayList.add(new SampleSketchModel("Cartoons 4", "/Cartoons/skech-3.jpg", "/Cartoons/real-3.jpg"));
            arrayList.add(new SampleSketchModel("Cartoons 5", "/Cartoons/skech-4.jpg", "/Cartoons/real-4.jpg"));
            arrayList.add(new SampleSketchModel("Cartoons 6", "/Cartoons/skech-5.jpg", "/Cartoons/real-5.jpg"));
            arrayList.add(new SampleSketchModel("Cartoons 7", "/Cartoons/skech-6.jpg", "/Cartoons/real-6.jpg"));
            arrayList.add(new SampleSketchModel("Cartoons 8", "/Cartoons/skech-7.jpg", "/Cartoons/real-7.jpg"));
            arrayList.add(new SampleSketchModel("Cartoons 9", "/Cartoons/skech-8.jpg", "/Cartoons/real-8.jpg"));
            arrayList.add(new SampleSketchModel("Cartoons 10", "/Cartoons/skech-9.jpg", "/Cartoons/real-9.jpg"));
        }

        // Category 1 repeats the Cartoons layout exactly, with skech in the sketch file names and
        // the folder changed to /Fun.
        if (type == 1) {
            arrayList.add(new SampleSketchModel("Fun 1", "/Fun/skech.jpg", "/Fun/real.jpg"));
            arrayList.add(new SampleSketchModel("Fun 2", "/Fun/skech-1.jpg", "/Fun/real-1.jpg"));
            arrayList.add(new SampleSketchModel("Fun 3", "/Fun/skech-2.jpg", "/Fun/real-2.jpg"));
            arrayList.add(new SampleSketchModel("Fun 4", "/Fun/skech-3.jpg", "/Fun/real-3.jpg"));
            arrayList.add(new SampleSketchModel("Fun 5", "/Fun/skech-4.jpg", "/Fun/real-4.jpg"));
            arrayList.add(new SampleSketchModel("Fun 6", "/Fun/skech-5.jpg", "/Fun/real-5.jpg"));
            arrayList.add(new SampleSketchModel("Fun 7", "/Fun/skech-6.jpg", "/Fun/real-6.jpg"));
            arrayList.add(new SampleSketchModel("Fun 8", "/Fun/skech-7.jpg", "/Fun/real-7.jpg"));
            arrayList.add(new SampleSketchModel("Fun 9", "/Fun/skech-8.jpg", "/Fun/real-8.jpg"));
            arrayList.add(new SampleSketchModel("Fun 10", "/Fun/skech-9.jpg", "/Fun/real-9.jpg"));
        }

        // The sketch file names in this category use two spellings: the first four entries use
        // skech and the remaining six use sketch, so paths here cannot be built from one spelling.
        if (type == 2) {
            arrayList.add(new SampleSketchModel("Animals 1", "/Animals/skech.jpg", "/Animals/real.jpg"));
            arrayList.add(new SampleSketchModel("Animals 2", "/Animals/skech-1.jpg", "/Animals/real-1.jpg"));
            arrayList.add(new SampleSketchModel("Animals 3", "/Animals/skech-2.jpg", "/Animals/real-2.jpg"));
            arrayList.add(new SampleSketchModel("Animals 4", "/Animals/skech-3.jpg", "/Animals/real-3.jpg"));
            arrayList.add(new SampleSketchModel("Animals 5", "/Animals/sketch.jpg", "/Animals/real-4.jpg"));
            arrayList.add(new SampleSketchModel("Animals 6", "/Animals/sketch-5.jpg", "/Animals/real-5.jpg"));
            arrayList.add(new SampleSketchModel("Animals 7", "/Animals/sketch-6.jpg", "/Animals/real-6.jpg"));
            arrayList.add(new SampleSketchModel("Animals 8", "/Animals/sketch-7.jpg", "/Animals/real-7.jpg"));
            arrayList.add(new SampleSketchModel("Animals 9", "/Animals/sketch-8.jpg", "/Animals/real-8.jpg"));
            arrayList.add(new SampleSketchModel("Animals 10", "/Animals/sketch-9.jpg", "/Animals/real-9.jpg"));
        }

        // From School onward every sketch path uses the sketch spelling, and entry N pairs
        // sketch-(N-1).jpg with real-(N-1).jpg; for example, School 4 pairs sketch-3.jpg with
        // real-3.jpg.
        if (type == 3) {
            arrayList.add(new SampleSketchModel("School 1", "/School/sketch.jpg", "/School/real.jpg"));
            arrayList.add(new SampleSketchModel("School 2", "/School/sketch-1.jpg", "/School/real-1.jpg"));
            arrayList.add(new SampleSketchModel("School 3", "/School/sketch-2.jpg", "/School/real-2.jpg"));
            arrayList.add(new SampleSketchModel("School 4", "/School/sketch-3.jpg", "/School/real-3.jpg"));
            arrayList.add(new SampleSketchModel("School 5", "/School/sketch-4.jpg", "/School/real-4.jpg"));
            arrayList.add(new SampleSketchModel("School 6", "/School/sketch-5.jpg", "/School/real-5.jpg"));
            arrayList.add(new SampleSketchModel("School 7", "/School/sketch-6.jpg", "/School/real-6.jpg"));
            arrayList.add(new SampleSketchModel("School 8", "/School/sketch-7.jpg", "/School/real-7.jpg"));
            arrayList.add(new SampleSketchModel("School 9", "/School/sketch-8.jpg", "/School/real-8.jpg"));
            arrayList.add(new SampleSketchModel("School 10", "/School/sketch-9.jpg", "/School/real-9.jpg"));
        }

        // Category 4 reads its ten pairs from the /Flowers folder, laid out like School.
        if (type == 4) {
            arrayList.add(new SampleSketchModel("Flowers 1", "/Flowers/sketch.jpg", "/Flowers/real.jpg"));
            arrayList.add(new SampleSketchModel("Flowers 2", "/Flowers/sketch-1.jpg", "/Flowers/real-1.jpg"));
            arrayList.add(new SampleSketchModel("Flowers 3", "/Flowers/sketch-2.jpg", "/Flowers/real-2.jpg"));
            arrayList.add(new SampleSketchModel("Flowers 4", "/Flowers/sketch-3.jpg", "/Flowers/real-3.jpg"));
            arrayList.add(new SampleSketchModel("Flowers 5", "/Flowers/sketch-4.jpg", "/Flowers/real-4.jpg"));
            arrayList.add(new SampleSketchModel("Flowers 6", "/Flowers/sketch-5.jpg", "/Flowers/real-5.jpg"));
            arrayList.add(new SampleSketchModel("Flowers 7", "/Flowers/sketch-6.jpg", "/Flowers/real-6.jpg"));
            arrayList.add(new SampleSketchModel("Flowers 8", "/Flowers/sketch-7.jpg", "/Flowers/real-7.jpg"));
            arrayList.add(new SampleSketchModel("Flowers 9", "/Flowers/sketch-8.jpg", "/Flowers/real-8.jpg"));
            arrayList.add(new SampleSketchModel("Flowers 10", "/Flowers/sketch-9.jpg", "/Flowers/real-9.jpg"));
        }

        // Category 5 uses CarVehicles both as the label prefix and as the folder name, with the
        // same ten-entry numbering.
        if (type == 5) {
            arrayList.add(new SampleSketchModel("CarVehicles 1", "/CarVehicles/sketch.jpg", "/CarVehicles/real.jpg"));
            arrayList.add(new SampleSketchModel("CarVehicles 2", "/CarVehicles/sketch-1.jpg", "/CarVehicles/real-1.jpg"));
            arrayList.add(new SampleSketchModel("CarVehicles 3", "/CarVehicles/sketch-2.jpg", "/CarVehicles/real-2.jpg"));
            arrayList.add(new SampleSketchModel("CarVehicles 4", "/CarVehicles/sketch-3.jpg", "/CarVehicles/real-3.jpg"));
            arrayList.add(new SampleSketchModel("CarVehicles 5", "/CarVehicles/sketch-4.jpg", "/CarVehicles/real-4.jpg"));
            arrayList.add(new SampleSketchModel("CarVehicles 6", "/CarVehicles/sketch-5.jpg", "/CarVehicles/real-5.jpg"));
            arrayList.add(new SampleSketchModel("CarVehicles 7", "/CarVehicles/sketch-6.jpg", "/CarVehicles/real-6.jpg"));
            arrayList.add(new SampleSketchModel("CarVehicles 8", "/CarVehicles/sketch-7.jpg", "/CarVehicles/real-7.jpg"));
            arrayList.add(new SampleSketchModel("CarVehicles 9", "/CarVehicles/sketch-8.jpg", "/CarVehicles/real-8.jpg"));
            arrayList.add(new SampleSketchModel("CarVehicles 10", "/CarVehicles/sketch-9.jpg", "/CarVehicles/real-9.jpg"));
        }

        // Category 6 points at /Architectures; its labels run from Architectures 1 to
        // Architectures 10, matching suffixes up to -9.
        if (type == 6) {
            arrayList.add(new SampleSketchModel("Architectures 1", "/Architectures/sketch.jpg", "/Architectures/real.jpg"));
            arrayList.add(new SampleSketchModel("Architectures 2", "/Architectures/sketch-1.jpg", "/Architectures/real-1.jpg"));
            arrayList.add(new SampleSketchModel("Architectures 3", "/Architectures/sketch-2.jpg", "/Architectures/real-2.jpg"));
            arrayList.add(new SampleSketchModel("Architectures 4", "/Architectures/sketch-3.jpg", "/Architectures/real-3.jpg"));
            arrayList.add(new SampleSketchModel("Architectures 5", "/Architectures/sketch-4.jpg", "/Architectures/real-4.jpg"));
            arrayList.add(new SampleSketchModel("Architectures 6", "/Architectures/sketch-5.jpg", "/Architectures/real-5.jpg"));
            arrayList.add(new SampleSketchModel("Architectures 7", "/Architectures/sketch-6.jpg", "/Architectures/real-6.jpg"));
            arrayList.add(new SampleSketchModel("Architectures 8", "/Architectures/sketch-7.jpg", "/Architectures/real-7.jpg"));
            arrayList.add(new SampleSketchModel("Architectures 9", "/Architectures/sketch-8.jpg", "/Architectures/real-8.jpg"));
            arrayList.add(new SampleSketchModel("Architectures 10", "/Architectures/sketch-9.jpg", "/Architectures/real-9.jpg"));
        }

        // Category 7 takes its ten pairs from /Birthday, with the unsuffixed files belonging to
        // Birthday 1.
        if (type == 7) {
            arrayList.add(new SampleSketchModel("Birthday 1", "/Birthday/sketch.jpg", "/Birthday/real.jpg"));
            arrayList.add(new SampleSketchModel("Birthday 2", "/Birthday/sketch-1.jpg", "/Birthday/real-1.jpg"));
            arrayList.add(new SampleSketchModel("Birthday 3", "/Birthday/sketch-2.jpg", "/Birthday/real-2.jpg"));
            arrayList.add(new SampleSketchModel("Birthday 4", "/Birthday/sketch-3.jpg", "/Birthday/real-3.jpg"));
            arrayList.add(new SampleSketchModel("Birthday 5", "/Birthday/sketch-4.jpg", "/Birthday/real-4.jpg"));
            arrayList.add(new SampleSketchModel("Birthday 6", "/Birthday/sketch-5.jpg", "/Birthday/real-5.jpg"));
            arrayList.add(new SampleSketchModel("Birthday 7", "/Birthday/sketch-6.jpg", "/Birthday/real-6.jpg"));
            arrayList.add(new SampleSketchModel("Birthday 8", "/Birthday/sketch-7.jpg", "/Birthday/real-7.jpg"));
            arrayList.add(new SampleSketchModel("Birthday 9", "/Birthday/sketch-8.jpg", "/Birthday/real-8.jpg"));
            arrayList.add(new SampleSketchModel("Birthday 10", "/Birthday/sketch-9.jpg", "/Birthday/real-9.jpg"));
        }

        // Category 8 uses the single word FoodDrink for both labels and folder, ten entries long.
        if (type == 8) {
            arrayList.add(new SampleSketchModel("FoodDrink 1", "/FoodDrink/sketch.jpg", "/FoodDrink/real.jpg"));
            arrayList.add(new SampleSketchModel("FoodDrink 2", "/FoodDrink/sketch-1.jpg", "/FoodDrink/real-1.jpg"));
            arrayList.add(new SampleSketchModel("FoodDrink 3", "/FoodDrink/sketch-2.jpg", "/FoodDrink/real-2.jpg"));
            arrayList.add(new SampleSketchModel("FoodDrink 4", "/FoodDrink/sketch-3.jpg", "/FoodDrink/real-3.jpg"));
            arrayList.add(new SampleSketchModel("FoodDrink 5", "/FoodDrink/sketch-4.jpg", "/FoodDrink/real-4.jpg"));
            arrayList.add(new SampleSketchModel("FoodDrink 6", "/FoodDrink/sketch-5.jpg", "/FoodDrink/real-5.jpg"));
            arrayList.add(new SampleSketchModel("FoodDrink 7", "/FoodDrink/sketch-6.jpg", "/FoodDrink/real-6.jpg"));
            arrayList.add(new SampleSketchModel("FoodDrink 8", "/FoodDrink/sketch-7.jpg", "/FoodDrink/real-7.jpg"));
            arrayList.add(new SampleSketchModel("FoodDrink 9", "/FoodDrink/sketch-8.jpg", "/FoodDrink/real-8.jpg"));
            arrayList.add(new SampleSketchModel("FoodDrink 10", "/FoodDrink/sketch-9.jpg", "/FoodDrink/real-9.jpg"));
        }

        // Category 9 reads from /OutLine, keeping the capital L in both label and path.
        if (type == 9) {
            arrayList.add(new SampleSketchModel("OutLine 1", "/OutLine/sketch.jpg", "/OutLine/real.jpg"));
            arrayList.add(new SampleSketchModel("OutLine 2", "/OutLine/sketch-1.jpg", "/OutLine/real-1.jpg"));
            arrayList.add(new SampleSketchModel("OutLine 3", "/OutLine/sketch-2.jpg", "/OutLine/real-2.jpg"));
            arrayList.add(new SampleSketchModel("OutLine 4", "/OutLine/sketch-3.jpg", "/OutLine/real-3.jpg"));
            arrayList.add(new SampleSketchModel("OutLine 5", "/OutLine/sketch-4.jpg", "/OutLine/real-4.jpg"));
            arrayList.add(new SampleSketchModel("OutLine 6", "/OutLine/sketch-5.jpg", "/OutLine/real-5.jpg"));
            arrayList.add(new SampleSketchModel("OutLine 7", "/OutLine/sketch-6.jpg", "/OutLine/real-6.jpg"));
            arrayList.add(new SampleSketchModel("OutLine 8", "/OutLine/sketch-7.jpg", "/OutLine/real-7.jpg"));
            arrayList.add(new SampleSketchModel("OutLine 9", "/OutLine/sketch-8.jpg", "/OutLine/real-8.jpg"));
            arrayList.add(new SampleSketchModel("OutLine 10", "/OutLine/sketch-9.jpg", "/OutLine/real-9.jpg"));
        }

        // Object is the only category with twelve entries, so its list runs to sketch-11.jpg and
        // real-11.jpg, and a caller must use size() rather than assume ten.
        if (type == 10) {
            arrayList.add(new SampleSketchModel("Object 1", "/Object/sketch.jpg", "/Object/real.jpg"));
            arrayList.add(new SampleSketchModel("Object 2", "/Object/sketch-1.jpg", "/Object/real-1.jpg"));
            arrayList.add(new SampleSketchModel("Object 3", "/Object/sketch-2.jpg", "/Object/real-2.jpg"));
            arrayList.add(new SampleSketchModel("Object 4", "/Object/sketch-3.jpg", "/Object/real-3.jpg"));
            arrayList.add(new SampleSketchModel("Object 5", "/Object/sketch-4.jpg", "/Object/real-4.jpg"));
            arrayList.add(new SampleSketchModel("Object 6", "/Object/sketch-5.jpg", "/Object/real-5.jpg"));
            arrayList.add(new SampleSketchModel("Object 7", "/Object/sketch-6.jpg", "/Object/real-6.jpg"));
            arrayList.add(new SampleSketchModel("Object 8", "/Object/sketch-7.jpg", "/Object/real-7.jpg"));
            arrayList.add(new SampleSketchModel("Object 9", "/Object/sketch-8.jpg", "/Object/real-8.jpg"));
            arrayList.add(new SampleSketchModel("Object 10", "/Object/sketch-9.jpg", "/Object/real-9.jpg"));
            // The last two entries go past the single-digit suffixes used elsewhere: Object 11
            // maps to suffix -10 and Object 12 to -11.
            arrayList.add(new SampleSketchModel("Object 11", "/Object/sketch-10.jpg", "/Object/real-10.jpg"));
            arrayList.add(new SampleSketchModel("Object 12", "/Object/sketch-11.jpg", "/Object/real-11.jpg"));


        }

        // Any type outside 0 to 10, negatives included, matches no block and gets an empty list
        // rather than null, so callers can iterate the result without a null check.
        return arrayList;
    }



}
