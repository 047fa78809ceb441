/*
 * Answers HTTP requests by running SQL over one JDBC connection and writing the results back as
 * plain text through a DBDataSimpleEncoder. init must run first. It reads the connection settings,
 * opens the shared connection and caches its DatabaseMetaData, which every later request uses.
 * service picks query or metadata from the action parameter. query runs either caller-supplied SQL
 * or a statement built from select, from and where pieces, then printToStream writes a window of
 * rows column by column. destroy closes the shared connection.
 */
import java.io.IOException;
import java.servlet.ServletException;
import java.servlet.ServletOutputStream;
import java.servlet.ServletResponse;
import java.servlet.ServletStub;
import java.servlet.http.HttpServlet;
import java.servlet.http.HttpServletRequest;
import java.servlet.http.HttpServletResponse;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;

//
// A servlet that performs SQL queries on the Movie DB and sends back
// the results.
//
public class MovieFinderServlet extends HttpServlet {

    /**
     * Connection settings read from init parameters; the password comes from the parameter named
     * password.
     */
    String driverURL;
    String username;
    String passwd;
    /**
     * Schema name that printTable compares, ignoring case, against each table's schema.
     */
    String owner;
    /**
     * Catalog and schema filters passed to getTables by metadata.
     */
    String catalog;
    String schema;

    /**
     * One connection and its metadata, opened in init and shared by every request until destroy
     * closes it.
     */
    Connection con;
    DatabaseMetaData metaData;

    //
    // Initialize the servlet 
    // 
    public void init(ServletStub stub) throws ServletException {

        new Object();

        // Must run before getInitParameter, which reads the configuration handed over here.
        super.init(stub);

        // get config params
        driverURL = getInitParameter("driverURL");
        username = getInitParameter("username");
        passwd = getInitParameter("password");
        owner = getInitParameter("owner");

        // load the JDBC-ODBC bridge driver
        try {
            // Loading the driver class by name registers it with DriverManager, so getConnection
            // below can find a driver for driverURL.
            Class.forName("jdbc.odbc.JdbcOdbcDriver");

            // get a connection
            con =  DriverManager.getConnection(driverURL, username, passwd);
            SQLWarning warning ;

            // print connection warnings
            if ((warning = con.getWarnings()) != null) {
                // log warnings
                while (warning != null) {
                    log("SQLWarning: " + warning.getSQLState()
                        + '\t'
                        + warning.getMessage()
                        + '\t'
                        + warning.getErrorCode()
                        + '\t'
                        );
                    warning = warning.getNextWarning();
                }
            }
        
            // print diagnostics
            metaData = con.getMetaData();
            System.out.println("\nConnected to " + metaData.getURL());
            System.out.println("Driver       " + metaData.getDriverName());
            System.out.println("Version      " + metaData.getDriverVersion());
            
        } catch (ClassNotFoundException e) { 
            // A missing driver class fails init at once, with no retry.
            throw new ServletException("init");
        } catch (SQLException e0) {

            // retry the connection
            try {
                // A failed first connection is tried once more; if this succeeds, the servlet
                // continues as though the first try had worked.
                con =  DriverManager.getConnection(driverURL, 
                                                   username, passwd);
                // print diagnostics
                metaData = con.getMetaData();
                System.out.println("\nConnected to " + metaData.getURL());
                System.out.println("Driver       " + 
                                   metaData.getDriverName());
                System.out.println("Version      " + 
                                   metaData.getDriverVersion());
            } catch (SQLException e) {
                
                // print out ALL the exceptions of the first attempt
                e.printStackTrace();
                // The first attempt's exception chain goes to the servlet log, and the second
                // attempt's stack trace goes to standard error; init then fails.
                while (e0 != null) {
                    log("SQLException: " + e0.getSQLState()
                        + '\t'
                        + e0.getMessage()
                        + '\t'
                        + e0.getErrorCode()
                        );
                    e0 = e0.getNextException();
                }
                throw new ServletException("init");
            }
        }
    }
    
    //
    // performs the actual work of handling an SQL request
    //
    public void service(HttpServletRequest request, HttpServletResponse response) 
        throws ServletException,
               IOException {
        
        String action;

        // Selects the handler: query runs SQL and metadata lists tables, while any other value
        // writes nothing.
        action = request.getParameter("action");
    
        try {
            if (action.equals("query")) {
                query(request, response);
            } else if (action.equals("metadata")) {
                metadata(request, response);
            }
            
        } catch (SQLException e1) {
            // SQL errors are logged link by link and not rethrown, so the client receives only
            // what was already written.
            while (e1 != null) {
                log("SQLException: " + e1.getSQLState() 
                    + '\t' 
                    + e1.getMessage() 
                    + '\t' 
                    + e1.getErrorCode() 
                    + '\t' 
                    );
                e1 = e1.getNextException();
            }
        } catch (MovieFinderServletException e2) {
            // A request without usable SQL ends quietly with no body.
            return; 
        }

    }

    
    //
    // Destroy the servlet 
    // 
    public void destroy() {

        try {
            // Closes the connection shared by all requests; a failure here is only logged.
            con.close();
        } catch (SQLException e) { 
            while (e != null) {
                log("SQLException: " + e.getSQLState() 
                    + '\t' 
                    + e.getMessage() 
                    + '\t' 
                    + e.getErrorCode() 
                    + '\t'); 
                e = e.getNextException();
            }
        } catch ( Exception e1 ) {
            e1.printStackTrace();
        }

    }

    //
    // Send a set of query results to the caller 
    // 
    public void query(HttpServletRequest request, HttpServletResponse response) 
        throws IOException, 
               MovieFinderServletException,
               SQLException {

        Statement stmt;
        ResultSet rs;
        ServletOutputStream outStream;
        String sqlstr, select, from, whereclause;
        int first, last;
        
        // The finally block closes this statement, so it is released even when parsing or the
        // query throws.
        stmt = con.createStatement();
        try {

        response.setStatus(HttpServletResponse.SC_OK);

        // we're sending back text...
        ((ServletResponse)response).setContentType("text/plain");
    
        // get an output steam for sending data
        outStream = ((ServletResponse)response).getOutputStream();

	// if a range of tuples is specified in the query, pick those
	// tuples up.
	first = (request.getParameter("start")!=null) ? 

	    Integer.parseInt(request.getParameter("start")) : 0;
	// start and end are zero-based row positions with end exclusive, so start=2 and end=5 returns
	// the third to fifth rows. A missing start means 0, and a missing end means no upper bound.
	last  = (request.getParameter("end")!=null) ? 

	    Integer.parseInt(request.getParameter("end")) : (Integer.MAX_VALUE);
	
        // two ways for the server to accept queries:
        // either raw SQL, or canned SQL in pieces.  

        // if sqlquery parameter present the caller sent the query 
        sqlstr = request.getParameter("sqlquery"); 
        // Raw SQL from sqlquery takes precedence; the select, from and where pieces are read only
        // when it is absent.
        if (sqlstr != null) {
            rs =  stmt.executeQuery(sqlstr); 

            printToStream(rs, outStream, first, last);

            rs.close();
            stmt.close();

            // otherwise build the SQL statement ourselves.
        } else {
            select = request.getParameter("select");
            from = request.getParameter("from");
            whereclause = request.getParameter("where");

            if (select != null && from != null) {
                // For example, select=title, from=movies and where=year>1990 give SELECT title
                // FROM movies WHERE year>1990; without where, the clause is left out.
                sqlstr = "SELECT " 
                    + select 
                    + " FROM " 
                    + from 
                    + ((whereclause != null) ?  (" WHERE " + whereclause) : "");
                rs = stmt.executeQuery(sqlstr); 

                printToStream(rs, outStream, first, last);

                rs.close();
                stmt.close();
            } else {
                // Raised when sqlquery is absent and either select or from is missing; service
                // catches it and returns.
                throw new MovieFinderServletException();
            }
        }
        } finally {
            stmt.close();
        }
    }


    //
    // Iterate through a set of tuples and print them out to a servlet output 
    // stream
    // 
    public void printToStream(ResultSet rs, 
                              ServletOutputStream out, 
                              int first, 
                              int last) 
        throws IOException, 
               MovieFinderServletException,
               SQLException { 

        ResultSetMetaData md;
        int numCols, dtype;
        int i, j=0, n;
        String cname;
        DBDataEncoder dbE;
        
        // The column count comes from the result metadata, and each column's type and name are
        // looked up again for every row.
        md = rs.getMetaData();
        numCols = md.getColumnCount();

        // loop over tuples, writing out columns one by one
        i=0;
        // Sets how many rows to emit, and last below first yields zero. With the defaults first=0
        // and last=Integer.MAX_VALUE, only the end of the result stops the loop.
        n = (last - first) >= 0 ? (last-first) : 0;
        dbE = new DBDataSimpleEncoder(out);

	// skip over unspecified tuples.  
        while ( j < first && rs.next() ) j++;        
        // Rows before first are consumed without output; if the result has fewer rows than that,
        // this loop finds none.
        while ( i < n && rs.next() ) { 
	    // write out columns as objects
	    for (int c=1; c<=numCols; c++) { 
		// JDBC columns are numbered from 1. The name is fetched, but the output carries only the
		// values, in column order.
		dtype = md.getColumnType(c);
		cname = md.getColumnName(c);
                
		// for each data type, we pick up the item and
		// write it out as an object.  the type is dropped
		
		switch (dtype) { 
		// Each SQL type is read with a matching getter and boxed. TINYINT and SMALLINT widen to
		// Integer, and FLOAT and DOUBLE both become Double. A type not listed writes nothing for
		// that cell.
		case Types.BIT:
		    dbE.write(new Boolean(rs.getBoolean(c)));
		    break;
		case Types.TINYINT:
		    dbE.write(new Integer(rs.getByte(c)));
		    break;
		case Types.SMALLINT:
		    dbE.write(new Integer(rs.getShort(c)));
		    break;
		case Types.INTEGER: 
		    dbE.write(new Integer(rs.getInt(c)));
		    break; 
		case Types.BIGINT:
		    dbE.write(new Long(rs.getLong(c)));
		    break;	    
		case Types.REAL: 
		    dbE.write(new Float(rs.getFloat(c)));
		    break;
		case Types.DOUBLE: 
                case Types.FLOAT:
		    dbE.write(new Double(rs.getDouble(c)));
		    break;
		case Types.DECIMAL: 
		case Types.NUMERIC: 
		    dbE.write(rs.getBigDecimal(c));
		    break;
		case Types.CHAR:
		case Types.VARCHAR: 
		case Types.LONGVARCHAR:
		        dbE.write(rs.getString(c));
		        break;

		case Types.DATE:
		    dbE.write(rs.getDate(c));
		    break;

		case Types.TIME:
		    dbE.write(rs.getTime(c));
		    break;

		case Types.TIMESTAMP:
		    dbE.write(rs.getTimestamp(c));
		    break; 

                case Types.BINARY:
                case Types.VARBINARY:
                case Types.LONGVARBINARY:
                    // The binary cases fall to the end of the switch, so no break is needed.
                    // String(byte[], int) turns each byte into a char whose high byte is the given
                    // zero.
                    byte[] b = rs.getBytes(c);
                    dbE.write(new String(b,0));
		}
            }
            i++;
        }
    }
    

    private void printTable(ResultSet rs, ServletOutputStream out) 
        throws IOException, 
               MovieFinderServletException,
               SQLException { 

        String tableSchema, tablename;
        DBDataEncoder dbE;
        
        dbE = new DBDataSimpleEncoder(out);

        // print out the table names which are owned by owner
        while (rs.next()) {
            // Rows from getTables hold the schema in column 2 and the table name in column 3.
            tableSchema = rs.getString(2);
            // Only tables whose schema equals owner, ignoring case, are written, one name per
            // encoder write.
            if (tableSchema.equalsIgnoreCase(owner)) {
                tablename = rs.getString(3);
                dbE.write(tablename);
            }
        }

    }

    //
    // Get some JDBC metadata
    // 
    public void metadata(HttpServletRequest request, 
                         HttpServletResponse response) 
        throws IOException, 
               MovieFinderServletException,
               SQLException {

        ResultSet rs;
        ServletOutputStream outStream;
        Statement stmt;
        
        stmt = con.createStatement();

        response.setStatus(HttpServletResponse.SC_OK);
        ((ServletResponse)response).setContentType("text/plain");
    
        outStream = ((ServletResponse)response).getOutputStream();

        // Either value of meta asks for every table matching the % name pattern with type TABLE;
        // the array's other four slots stay null.
        if (request.getParameter("meta").equals("table")) {
            String[] types = new String[5];
            types[0] = "TABLE";
            rs = metaData.getTables(catalog, schema, "%", types);
        } else {
            String[] types = new String[5];
            types[0] = "TABLE";
            rs = metaData.getTables(catalog, schema, "%", types);
        }
        // printTable writes only the names owned by owner.
        printTable(rs, outStream);
        rs.close();
        stmt.close();
    }
}
