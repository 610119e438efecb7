/*
 * Holds two boolean flags, given directly or parsed from a short text code.
 */
package unnamed;

public class FlagPair
{
	private boolean first = false;
	private boolean second = false;

	public FlagPair(boolean first, boolean second)
	{
		this.first = first;
		this.second = second;
	}

	public FlagPair(String flags)
	{
		// Only a string of exactly three characters is read: character 0 sets the first flag,
		// character 2 sets the second, the middle one is ignored, and any other length leaves both
		// false.
		if (flags.length() == 3)
		{
			if (flags.substring(0, 1).equalsIgnoreCase("1"))
			{
				first = true;
			}
			if (flags.substring(2, 3).equalsIgnoreCase("1"))
			{
				second = true;
			}
		}
	}

	public boolean getSecond()
	{
		return second;
	}

	public boolean getFirst()
	{
		return first;
	}

}
