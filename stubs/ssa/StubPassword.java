package ssa;

/**
 * Part of the stand-in database server (stubs/), not of the driver. The server keeps no password
 * that it could decrypt: it checks a login by running the same one-way computation that the
 * driver runs before it sends the password (s_Dbc), and comparing the bytes.
 */
public final class StubPassword
{
	private StubPassword() {}

	/** The bytes the driver sends for this password. */
	public static byte[] encrypt(String password)
	{
		byte[] clear = password.toUpperCase().getBytes();
		s_Crypt crypt = new s_Crypt(clear);
		byte[] out = new byte[crypt.outLength(clear.length)];
		crypt.s_encrypt(clear, out);
		return out;
	}
}
