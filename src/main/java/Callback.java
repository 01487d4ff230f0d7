/**
 * Work done once an asynchronous task, such as sending an SMS, has succeeded.
 */
abstract class Callback
{
	public abstract void execute();
}
