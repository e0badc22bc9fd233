/*
 * Shows the coloring layout and keeps no state of its own.
 */
package drawing.trace.sketch.draw.anything;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ColorFillingActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coloring);
    }
}
