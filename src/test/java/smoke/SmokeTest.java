package smoke;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  public static class A extends AppCompatActivity {
    @Override protected void onCreate(android.os.Bundle b) { super.onCreate(b); setContentView(new androidx.drawerlayout.widget.DrawerLayout(this)); }
  }
  @Test public void runs() {
    A a = Robolectric.buildActivity(A.class).setup().get();
    assertEquals("Talbevel", a.getString(com.talbevel.app.ui.R.string.app_name));
    assertEquals("Talbevel", a.getString(com.talbevel.app.uilib.R.string.app_name));
  }
}
