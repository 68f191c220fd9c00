package i;

import androidx.appcompat.app.AppCompatActivity;

/** The app's screens' AppCompat base under its obfuscated name: AppCompatActivity. */
public class i_2 extends AppCompatActivity {
}
