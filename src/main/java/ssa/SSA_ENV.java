/*
 * Runs one background daemon thread, created lazily by the synchronized getENV, that drops
 * statements away from the caller's thread. DropStatement queues a request under s_mutex and
 * notifies the thread, which also wakes on its own every 5 seconds. On each wake it calls dropstmt
 * on each queued request's connection and empties the queue while still holding the lock.
 */
package ssa;

import java.util.Vector;

public class SSA_ENV extends java.lang.Thread
{
	/**
	 * Volatile so that DropStatement's unsynchronized null check sees the instance published by
	 * getENV.
	 */
	private static volatile SSA_ENV env = null;
	private String s_mutex;
	private Vector drops;
	private boolean running = false;

	SSA_ENV()
	{
		drops = new Vector();
		s_mutex = new String("envmutex");
	}

        static SSA_DBC AllocConnect() throws SsaException
        {
                return new s_Dbc();
        }

	static void DropStatement(s_StmtDrop drop)
	{
		if (env == null)
		{
			try
			{
				getENV();
			}
			catch (SsaException e) { };
		}
		synchronized (env.s_mutex)
		{
			env.drops.add(drop);
			env.s_mutex.notify();
		}
	}
	
	SSA_PROP GetEnvPropertyList() throws SsaException
	{
		return null;
	}

	static synchronized SSA_ENV getENV() throws SsaException
	{
		if (env == null)
		{
			env = new SSA_ENV();
			env.setDaemon(true);	
			env.start();
		}
		return env;
	}

	public void run()
	{
		
		int size;
		s_StmtDrop drop;
		running = true;
		for ( ;running; )
		{
			synchronized (s_mutex)
			{
				try
				{
					s_mutex.wait(5000);
				}
				catch (Exception e) { };
				/*
				 * From this point on we are out of the wait
				 * and hold the monitor.
				 * Until we leave the synchronise scope, it 
				 * is protected.
				 */
				size = drops.size();
				for (int i=0; i<size; i++)
				{
					drop = (s_StmtDrop)drops.get(i);
					drop.dbc.dropstmt(drop.stmtid);
				}
				drops.removeAllElements();
			}
		}
	}
}
