package norratia.wepunekar.tath.wati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class LaunchTest extends AppHarness {

    @Test
    public void splashStoresHotelShowsImageAndOpensRegistration() throws Exception {
        Registration registration = launch();
        assertNotNull(registration);
        SQLiteAdapter adapter = new SQLiteAdapter(registration);
        adapter.openToRead();
        assertEquals(1, adapter.Get_Total_Hotel_Registration());
        adapter.close();
    }
}
