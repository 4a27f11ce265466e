/*
 * Loads an INI-style text file into this Properties map and reads typed values back. The
 * constructor feeds each line to prepareline, which drops ';' comments and either changes the
 * current section or stores a value. Each value is stored under the upper-cased section name
 * joined directly to the upper-cased key. Because parsing is sequential, a key belongs to the last
 * section header above it. The getters rebuild that combined key for lookup.
 */
package solid.jdbc;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

class SolidIni extends Properties {
  /**
   * Section of the most recent valid header while parsing; null until one is seen, so keys above
   * any header are stored with the prefix "null".
   */
  String section;
    
  /**
   * An IOException is printed and swallowed, so the object keeps whatever entries were read before
   * the failure.
   */
  SolidIni(String filename) { 

    section = null;
    
    try {

      FileReader fr = new FileReader(filename);
      BufferedReader brd = new BufferedReader(fr);

      String bufline = null;

      bufline=brd.readLine();
      while ( bufline != null ) {
        prepareline(bufline);
        bufline=brd.readLine();
      }
      brd.close();

    } catch (IOException ex) { 
      System.out.println(ex);
    }

  }
  
  /**
   * Only "yes" or "y", in any case, count as true. A missing key yields "" from getString and so
   * gives false.
   */
  boolean getBoolean(String section,String key) {
    String value = getString(section,key);
    if (value.equalsIgnoreCase("yes")) return true; 
    if (value.equalsIgnoreCase("y")) return true; 
    return false;
  }
  
  /**
   * A missing key yields "", which makes Integer.parseInt throw NumberFormatException.
   */
  int getInt(String section,String key) {
    String value = getString(section,key);
    return Integer.parseInt(value);
  }

  /**
   * Builds the same combined key that newvalue stored. For example, section "db" and key "port"
   * give "DBPORT". A missing entry returns an empty string instead of null.
   */
  String getString(String section,String key) {
    section = section.toUpperCase();
    key = key.toUpperCase();
    key = section + key;
    String s = getProperty(key);
    if ( s == null ) {
      System.out.println("null value");
      return new String("");
    }
    return s;
    
  }

  private final void newsection(String line) {
      // Requires at least one character between the brackets, so "[]" is ignored and the previous
      // section stays current.
      int end = line.indexOf("]",1);
      if ( end > 1 ) {
          section=line.substring(1,end);
          section = section.trim();
          section = section.toUpperCase();
          System.out.println( "found new section:" + section );
      }
  }

  private final void newvalue(String line) {
      // The search starts at index 1 and needs pos > 1, so the key must be at least two characters
      // before trimming. "a=1" is ignored, while "ab=1" stores "1".
      int pos = line.indexOf("=",1);
      if ( pos > 1 ) {
          String key = line.substring(0,pos);
          key = key.trim();
          key = key.toUpperCase();
      System.out.println( "found key:" + key );
          String val = line.substring(pos+1);
          val = val.trim();
      System.out.println( "found value:" + val );
          put(section+key,val);
      }
  }

    void prepareline (String line)
    {
        line = line.trim();

        // Everything from the first ';' onward is treated as a comment, even inside a value.
        int semicolon = line.indexOf(";",0);

        if (semicolon >= 0) {
            line=line.substring(0,semicolon);
        }

        // skip empty line
        if (line.length() == 0) return;  

        // check for section name;
        if (line.charAt(0) == '[') newsection(line);
        else
            newvalue(line);
    }

}
