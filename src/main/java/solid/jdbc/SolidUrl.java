/*
 * Parses a connection URL into host, port, user and password, then uppercases the user and
 * password. When the URL gives neither host nor port, the "connect" entry of solid.ini in the
 * "soliddir" directory from the properties supplies them.
 */
package solid.jdbc;

import java.io.File;
import java.util.Properties;
import java.util.StringTokenizer;

class SolidUrl {
    String url;
    int port;
    String host;
    String uid;
    String pwd;
    Properties info;
    static final String SLASH = new Character('/').toString();

    SolidUrl(String url, String uid, String pwd, Properties info) throws Exception {
	this.url = url;
	this.port = 0;
	this.host = null;
	this.uid = uid;
	this.pwd = pwd;
	this.info = info;
	parse();
        // Uppercasing runs after parse(), so a user or password taken from the URL is uppercased
        // too.
        if( this.uid != null) {
          this.uid = this.uid.toUpperCase();
        }
        if( this.pwd != null) {
          this.pwd = this.pwd.toUpperCase();
        }
    }

    private void parse() throws Exception {
	// Check for full form "//host:port/uid/pwd"
	String url = this.url;
	int pos = this.url.indexOf(new StringBuffer(":").append(SLASH).append(SLASH).toString(), 10);
	if (pos >= 0) {
	    String rest = this.url.substring(pos + 3 );
	    pos = rest.indexOf(":", 1);
	    if (pos >= 0) {
		this.host = rest.substring(0, pos);
	    }
	    url = rest.substring(pos);
	}
	
	pos = url.indexOf(SLASH, 1);
	if (pos >= 0) {
	    try {
		this.port = (new Integer(url.substring(1, pos))).intValue();
	    } catch (Exception e) {}
	    String rest = url.substring(pos + 1);
	    pos = rest.indexOf(SLASH, 1);
	    if (pos >= 0) {
		this.uid = rest.substring(0, pos);
		this.pwd = rest.substring(pos + 1);
	    } else {
		this.uid = rest.substring(0);
	    }
	} else {
	    // With no slash, everything after the first character is the port, and a parse failure
	    // propagates out of the constructor.
	    this.port = (new Integer(url.substring(1))).intValue();
	}
	
	if (this.host == null && this.port == 0) {
	    String sdir = info.getProperty("soliddir");
	    if (sdir != null) {
		SolidIni ini = new SolidIni(sdir+File.separator+"solid.ini");
		String connect = ini.getString("com", "connect");
		StringTokenizer v = new StringTokenizer(connect);
		// A value "tcp db 1313" gives host "db" and port 1313, and "tcp 1313" gives "localhost"
		// and 1313.
		if (v.nextToken().equalsIgnoreCase("tcp")) {
		    this.host = v.nextToken();
		    if (v.hasMoreTokens()) {
			this.port = new Integer(v.nextToken()).intValue();
		    } else {
			this.port = new Integer(this.host).intValue();
			this.host = "localhost";
		    }
		}
	    }
	}
    }
}
