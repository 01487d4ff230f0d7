/**
 * The game's saves, on the same records as Storage.
 */
public final class RecordStore
{
	public static void save(final String key, final byte[] data)
	{
		Storage.write(key, data);
	}
	
	public static void save(final String key, final String value)
	{
		Storage.writeString(key, value);
	}
	
	public static String load(final String key)
	{
		return Storage.readString(key);
	}
}
