import javax.microedition.rms.RecordStore;

/**
 * The saved values: one record store a key, whose first record holds the value.
 */
public final class Storage
{
	/** The bytes under key, or null where the key holds none. */
	public static byte[] readBytes(final String key)
	{
		try
		{
			final byte[] data = read(key);
			return data == null || data.length == 0 ? null : data;
		}
		catch (final Exception ex)
		{
			return null;
		}
	}
	
	/** The text under key, or null where the key was never written. */
	public static String readString(final String key)
	{
		try
		{
			final byte[] data = read(key);
			return data == null ? "" : new String(data, "UTF-8");
		}
		catch (final Exception ex)
		{
			return null;
		}
	}
	
	public static void writeString(final String key, final String value)
	{
		try
		{
			write(key, value.getBytes("UTF-8"));
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	static void write(final String key, final byte[] data)
	{
		try
		{
			final RecordStore store = RecordStore.openRecordStore(key, true);
			if (store.getNumRecords() == 0)
			{
				store.addRecord(data, 0, data.length);
			}
			else
			{
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private static byte[] read(final String key) throws Exception
	{
		final RecordStore store = RecordStore.openRecordStore(key, false);
		try
		{
			return store.getRecord(1);
		}
		finally
		{
			store.closeRecordStore();
		}
	}
}
