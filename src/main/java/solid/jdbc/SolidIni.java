package solid.jdbc;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

/**
 * Flat view of an INI-style file. Each value is stored under SECTION+KEY, both upper-cased with no
 * separator, so [Srv] then port=1 becomes "SRVPORT".
 */
class SolidIni extends Properties {
  String section;
    
  SolidIni(String svname) { 

    // Keys before the first section header are stored under "null"+KEY, because concatenating a
    // null String yields "null".
    section = null;
    
    try {

      FileReader fr = new FileReader(svname);
      BufferedReader brd = new BufferedReader(fr);

      String bufline = null;

      bufline=brd.readLine();
      while ( bufline != null ) {
        prepareline(bufline);
        bufline=brd.readLine();
      }
      brd.close();

    } catch (IOException ex) { 
      // A read error is only printed, and the object keeps whatever lines were parsed before it.
      System.out.println(ex);
    }

  }
  
  boolean getBoolean(String section,String key) {
    String aux = getString(section,key);
    // Only "yes" or "y", in any case, count as true. A missing key reads as "" and so gives false.
    if (aux.equalsIgnoreCase("yes")) return true; 
    if (aux.equalsIgnoreCase("y")) return true; 
    return false;
  }
  
  int getInt(String section,String key) {
    int i = 0;
    String aux = getString(section,key);
    // A missing key reads as "", which Integer.parseInt rejects with NumberFormatException.
    return Integer.parseInt(aux);
  }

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

  private final void newsection(String inaux) {
      int end = inaux.indexOf("]",1);
      // "[]" or a header without ']' leaves the current section unchanged.
      if ( end > 1 ) {
          section=inaux.substring(1,end);
          section = section.trim();
          section = section.toUpperCase();
          System.out.println( "found new section:" + section );
      }
  }

  private final void newvalue(String auxx) {
      int pos = auxx.indexOf("=",1);
      // '=' must sit at index 2 or later, so a line like "a=1" is skipped. A repeated key
      // overwrites the earlier value.
      if ( pos > 1 ) {
          String key = auxx.substring(0,pos);
          key = key.trim();
          key = key.toUpperCase();
      System.out.println( "found key:" + key );
          String val = auxx.substring(pos+1);
          val = val.trim();
      System.out.println( "found value:" + val );
          put(section+key,val);
      }
  }

    void prepareline (String inaux)
    {
        inaux = inaux.trim();

        // Everything from the first ';' onward is dropped, including a ';' inside a value.
        int comp = inaux.indexOf(";",0);

        if (comp >= 0) {
            inaux=inaux.substring(0,comp);
        }

        // skip empty line
        if (inaux.length() == 0) return;  

        // check for section name;
        if (inaux.charAt(0) == '[') newsection(inaux);
        else
            newvalue(inaux);
    }

}
