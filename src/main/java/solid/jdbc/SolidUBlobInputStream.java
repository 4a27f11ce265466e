package solid.jdbc;

import java.io.IOException;

import ssa.SSA_STMT;

public class SolidUBlobInputStream extends SolidBlobInputStream{

    public SolidUBlobInputStream( int columnNumber, SSA_STMT stmtHandler, int col_len, int maxfieldsize, SolidTA blob_sta){
        super( columnNumber,stmtHandler,col_len, maxfieldsize, blob_sta);
        SolidDriver.println("SolidUBlobInputStream's constructor begin ... ", 3);
    }

    /* get bytes (chars * 2) from string to buffer. */
    /* count of transfered bytes must be in byte_count / 2 */
    private byte[] getRawBytes() throws IOException{
	/*get hold of byte_count to local variable*/
	int i; int j=0; int bc=byte_count/2;

        /*get more data*/
	getData(bc);
        StringBuffer buf = new StringBuffer(s_value);
        this.buf = new byte[2*buf.length()];

        for (i=0; i < buf.length(); i++) {
            char c = buf.charAt(i);

            this.buf[j++] = (byte)(c>>8 & 0xFF);
            this.buf[j++] = (byte)(c & 0xFF);
        }

       return this.buf;
    }

    public int read() throws IOException{
	SolidDriver.println("SolidUBlobInputStream.read begin ...", 3);
        /* check if already closed*/
	if(s_isclosed || sw_available_==0) return -1;

	int item;

        /* Get next section of blob, if needed */
	if( byte_count % (2 * max) == 0 ) {
            buf = null;
	    getRawBytes(); 
            if ( buf == null ) {
                return -1;
            }
	    index = 0;
	}

        /*check wheter all byte is transfered*/
        if( index == 2*sw_available_ ){
	    return -1;
	}

	item = buf[index++];
	byte_count++;
        return item & 0xFF; 
    }
}
