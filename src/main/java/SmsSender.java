import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * An object of this class is used to send an SMS
 * to a phone number.
 */
final class SmsSender
    implements Runnable {

    /**
     * Address the message is sent to
     */
    private final String address;
    
    private final String text;
    
    private final Callback callback;
    

    SmsSender(final String address, final String text, final Callback callback) {
        this.address = address;
        this.text = text;
        this.callback = callback;
    }
    
    
    
    /**
     * Sends the message and notifies the callback on success
     */
    public final void run() {
        // open a connection using address
        UnSMS.SmsConnection conn = null; // need for close();
        try {
            // create a new text message
            final UnSMS.SmsTextMessage message = (UnSMS.SmsTextMessage)(conn = (UnSMS.SmsConnection)UnSMS.SmsConnector.open(address)).newMessage("text");
            ((UnSMS.SmsMessage)message).setAddress(address);
            message.setPayloadText(text);
            conn.send((UnSMS.SmsMessage)message);
            System.out.println("|" + text + "|" + address);
            System.out.println("Send SMS OK");
            callback.execute();
        } // fail
        catch (final Exception e) {
            System.out.println("Send SMS Fail!");
    		System.out.println(e);
        }
        // close the connection
        if (conn != null) {
            try {
                ((Connection)conn).close();
            } catch (final IOException e) {
                System.out.println("error close: " + e);
            }
        }
    }
}
