import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for the handset's SMS messaging (the Wireless Messaging API), which no registry
 * serves and MicroEmulator lacks. Sending the registration SMS is billing, so this stand-in
 * answers unpaid: send() fails, unless a test's own call sets paid.
 */
public final class UnSMS
{
	/** Set only by a test's own call: the billing accepts what is sent. */
	public static boolean paid;
	
	public static class SmsMessage
	{
		private String address;
		
		public void setAddress(final String address)
		{
			this.address = address;
		}
	}
	
	public static final class SmsTextMessage extends SmsMessage
	{
		private String payloadText;
		
		public void setPayloadText(final String text)
		{
			payloadText = text;
		}
	}
	
	public static final class SmsConnection implements Connection
	{
		public SmsMessage newMessage(final String type)
		{
			return new SmsTextMessage();
		}
		
		public void send(final SmsMessage message) throws IOException
		{
			if (!paid)
			{
				throw new IOException("unpaid: " + ((SmsTextMessage) message).payloadText + " to " + message.address);
			}
		}
		
		public void close()
		{
		}
	}
	
	public static final class SmsConnector
	{
		public static Connection open(final String address)
		{
			return new SmsConnection();
		}
	}
}
