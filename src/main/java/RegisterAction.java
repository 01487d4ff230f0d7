import javax.microedition.midlet.MIDletStateChangeException;

final class RegisterAction extends Callback
{
	private Account account;
	
	RegisterAction(Account account)
	{
		this.account = account;
	}
	
	public final void execute()
	{
		// Marks registration as done, then stores that status as a single byte under the key "reg"
		// followed by the account id.
		GameCanvas.regStatus = 1;
		final StringBuffer sb = new StringBuffer();
		sb.append("reg");
		sb.append(account.accountId);
		final String key = sb.toString();
		final int status = GameCanvas.regStatus;
		final String key1 = key;
		try {
			// Save failures are ignored, so the app still closes without the flag being stored.
			RecordStore.save(key1, new byte[] { (byte) status });
		} catch (final Exception ex) {
		}
		try {
			// Passing true makes the shutdown unconditional.
			GMidlet.runningMidlet.destroyApp(true);
		} catch (final MIDletStateChangeException ex2) {
			ex2.printStackTrace();
		}
	}
}
