/*
 * Checks that the handset is stored as registered only after the SMS send succeeds; the record
 * sits in Storage under a key built from the platform name. While UnSMS.paid is false the send
 * fails and the Account screen stays.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.*;

public class RegistrationTest
{
	@Test
	public void onlyAPaidSmsRegistersTheHandset() throws Exception
	{
		Handset.boot();
		final String key = "reg" + System.getProperty("microedition.platform");
		
		// the billing stand-in as it ships answers unpaid
		Handset.press(Canvas.KEY_NUM5);
		// A failed send changes no state that could be waited on, so the test pauses for a fixed
		// time.
		Thread.sleep(300);
		assertNull(Storage.readBytes(key));
		assertTrue(GameCanvas.currentScreen instanceof Account);
		
		Handset.press(Handset.RIGHT_SOFT);
		Handset.waitFor(Handset::ended);
		Handset.restart();
		Handset.waitFor(() -> GameCanvas.currentScreen instanceof Account);
		
		UnSMS.paid = true;
		Handset.press(Handset.LEFT_SOFT);
		Handset.waitFor(Handset::ended);
		assertEquals(1, Storage.readBytes(key)[0]);
		
		Handset.restart();
		Handset.waitFor(() -> GameCanvas.currentScreen instanceof SplashScreen);
	}
}
