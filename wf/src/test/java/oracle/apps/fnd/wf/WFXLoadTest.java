/*
 * Runs WFXLoad in return mode against a new database folder for each test, uploading and
 * downloading sync files built from WF_TABLE_DATA blocks. It checks the loader's log, its console
 * output and the stored WF_SYNC_OBJECTS rows. load captures System.out around each run and
 * restores it in a finally block, so a failing run still leaves the console working. upload and
 * download build the positional arguments the loader expects. The tests cover a duplicate agent
 * warning, filtered downloads that upload again, faulty files that store nothing, refused
 * arguments and the 8859_6 digit conversion.
 */
package oracle.apps.fnd.wf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WFXLoadTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    StringWriter log;
    String out;

    /**
     * SYSTEM_GUID is written only when system is non-null. The result is also the text a download
     * is expected to reproduce.
     */
    static String block(String tag, String name, String system)
    {
        return "<WF_TABLE_DATA>\n  <" + tag + ">\n    <NAME>" + name + "</NAME>\n"
            + ((system == null) ? "" : "    <SYSTEM_GUID>" + system + "</SYSTEM_GUID>\n")
            + "  </" + tag + ">\n</WF_TABLE_DATA>\n";
    }

    /**
     * There are seven blocks in all. The fifth, WF_IN with SYS1, repeats the third, so the upload
     * test expects a warning and six stored objects.
     */
    static final String OBJECTS = "<?xml version = '1.0' encoding = 'UTF-8'?>\n\n<oracle.apps.wf.event.all.sync>\n"
        + block("WF_SYSTEMS", "SYS_ONE", null) + block("WF_SYSTEMS", "SYS_TWO", null)
        + block("WF_AGENTS", "WF_IN", "SYS1") + block("WF_AGENTS", "WF_OUT", "SYS1")
        + block("WF_AGENTS", "WF_IN", "SYS1")
        + block("WF_EVENTS", "order.created", null) + block("WF_EVENTS", "order.shipped", null)
        + "</oracle.apps.wf.event.all.sync>\n";

    @Before
    public void useNewDatabase()
    {
        System.setProperty("wf.db.dir", folder.getRoot().getPath());
    }

    File file(String name, String text) throws Exception
    {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /** Runs the loader in return mode, keeping its log and console lines; true when it found an error. */
    boolean load(String... args) throws Exception
    {
        log = new StringWriter();
        PrintStream console = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try
        {
            // Progress goes to the PrintWriter, while errors such as refused arguments go to the
            // console, so both are kept for the checks.
            return WFXLoad.execWFXLoad(new PrintWriter(log, true), args);
        }
        finally
        {
            System.setOut(console);
            out = bytes.toString();
        }
    }

    boolean upload(File file) throws Exception
    {
        return load("-u", "wf", "pw", "localhost:1521:WF", "thin", "US", file.getPath());
    }

    String download(String flag, String... objectAndKey) throws Exception
    {
        File out = new File(folder.getRoot(), "out.xml");
        // The seven fixed arguments are flag, user, password, database, protocol, language and
        // file. Object type and key are optional, and the two trailing nulls only make room for
        // the copy.
        String[] args = {flag, "wf", "pw", "localhost:1521:WF", "thin", "US", out.getPath(), null, null};
        System.arraycopy(objectAndKey, 0, args, 7, objectAndKey.length);
        // copyOf cuts the array back to the filled arguments, so the loader sees 7, 8 or 9 of
        // them, and the download must report no error.
        assertFalse(log.toString(), load(Arrays.copyOf(args, 7 + objectAndKey.length)));
        assertTrue(log.toString().contains("WFXLoad: Download completed successfully."));
        return new String(Files.readAllBytes(out.toPath()), "UTF-8");
    }

    /** The stored blocks, by object type and name. */
    static String stored() throws Exception
    {
        WFDB db = new WFDB("wf", "pw", "jdbc:oracle:thin:@", "WF");
        StringBuffer rows = new StringBuffer();
        try (Connection conn = db.getConnection();
             ResultSet rs = conn.createStatement().executeQuery(
                 "select OBJECT_TYPE, NAME, BLOCK from WF_SYNC_OBJECTS order by ID"))
        {
            while (rs.next())
                rows.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(rs.getString(3).contains("\u0664") ? " 4" : "").append('\n');
        }
        return rows.toString();
    }

    @Test
    public void uploadLoadsEachBlockAndWarnsOfAKnownAgent() throws Exception
    {
        assertFalse(upload(file("objects.xml", OBJECTS)));

        String log = this.log.toString();
        // The repeated WF_IN/SYS1 agent is reported as a warning, not an error, and is counted
        // once among the six loaded objects.
        assertTrue(log, log.contains("WFXLoad: Warning: Object WF_AGENTS with name WF_IN and system SYS1 already exists"));
        assertTrue(log, log.contains("WFXLoad: Loaded 6 objects to the database...\nWFXLoad: with 1 warning\n"
            + "WFXLoad: Upload completed successfully."));
        // The rows come back in ID order, which matches the order of the blocks in the file.
        assertEquals("WF_SYSTEMS SYS_ONE\nWF_SYSTEMS SYS_TWO\nWF_AGENTS WF_IN\nWF_AGENTS WF_OUT\n"
            + "WF_EVENTS order.created\nWF_EVENTS order.shipped\n", stored());
    }

    @Test
    public void downloadWritesTheMatchingBlocksThatUploadAgain() throws Exception
    {
        assertFalse(upload(file("objects.xml", OBJECTS)));

        String all = download("-d", "all");
        assertTrue(all, all.startsWith("<?xml version = '1.0' encoding = 'UTF-8'?>\n\n<oracle.apps.wf.event.all.sync>\n"
            + block("WF_SYSTEMS", "SYS_ONE", null)));
        assertTrue(all, all.endsWith(block("WF_EVENTS", "order.shipped", null) + "</oracle.apps.wf.event.all.sync>"));
        // split yields one more piece than there are opening tags, so six blocks give seven
        // pieces, hence the minus one.
        assertEquals(6, all.split("<WF_TABLE_DATA>").length - 1);
        assertEquals(2, download("-d", "SYSTEMS").split("<WF_TABLE_DATA>").length - 1);
        // -de matches the key exactly, so the pattern order.c% finds nothing. -d treats the key as
        // a LIKE pattern and finds order.created only.
        assertEquals(0, download("-de", "EVENT", "order.c%").split("<WF_TABLE_DATA>").length - 1);
        String like = download("-d", "EVENT", "order.c%");
        assertTrue(like, like.contains("order.created") && !like.contains("order.shipped"));
        String exact = download("-de", "AGENTS", "WF_OUT");
        assertTrue(exact, exact.contains("WF_OUT") && !exact.contains("WF_IN"));

        File copy = file("all.xml", all);
        // A new wf.db.dir folder gives an empty database, so the reload stores all six blocks
        // again with no duplicate warning.
        System.setProperty("wf.db.dir", folder.newFolder().getPath());
        assertFalse(upload(copy));
        assertTrue(log.toString().contains("WFXLoad: Loaded 6 objects to the database..."));
        assertEquals(6, stored().split("\n").length);
    }

    @Test
    public void faultyFilesLoadNothing() throws Exception
    {
        String system = block("WF_SYSTEMS", "SYS_ONE", null);
        String[][] cases = {
            {"missing.xml not found.", null},
            {"Invalid Object Type at line 10", system + block("WF_THINGS", "X", null)},
            {"</WF_TABLE_DATA> encountered before <WF_TABLE_DATA> at line 6", system + "</WF_TABLE_DATA>\n"},
            {"Premature termination.", system + "<WF_TABLE_DATA>\n<WF_SYSTEMS>\n"},
        };
        for (String[] c : cases)
        {
            File f = (c[1] == null) ? new File(folder.getRoot(), "missing.xml") : file("bad.xml", c[1]);
            assertTrue(c[0], upload(f));
            assertTrue(log.toString(), log.toString().contains(c[0]));
            assertTrue(out.contains("Error encountered when upload."));
            // Nothing is stored, not even the valid first block ahead of the fault.
            assertEquals("", stored());
        }
    }

    @Test
    public void badArgumentsAreRefused() throws Exception
    {
        // Each case gives the expected console text, then the arguments. A download with only
        // seven arguments lacks its object value and is refused.
        String[][] cases = {
            {"Total parameter input: 2", "-u", "wf"},
            {"Invalid language.", "-u", "wf", "pw", "WF", "thin", "XX", "f.xml"},
            {"Invalid protocol, either 'oci8' or 'thin' is needed.", "-u", "wf", "pw", "WF", "tcp", "US", "f.xml"},
            {"Invalid object value", "-d", "wf", "pw", "WF", "thin", "US", "f.xml", "USERS"},
            {"Invalid loading flag... must be either -u or -d.", "-ud", "wf", "pw", "WF", "thin", "US", "f.xml"},
            {"minimum of 8 parameters", "-d", "wf", "pw", "WF", "thin", "US", "f.xml"},
            {"Unable to connect to WF", "-u", "wf", "wrong", "WF", "thin", "US", "f.xml"},
        };
        assertFalse(upload(file("objects.xml", OBJECTS)));
        for (String[] c : cases)
        {
            assertTrue(c[0], load(Arrays.copyOfRange(c, 1, c.length)));
            assertTrue(c[0] + ": " + out, out.contains(c[0]));
        }
        // a good run after the errors reports none
        assertFalse(upload(file("objects.xml", OBJECTS)));
    }

    @Test
    public void arabicCharsetTurnsDigitsArabicIndic() throws Exception
    {
        File f = new File(folder.getRoot(), "ar.xml");
        // The file is written in ISO-8859-6, and the CHARSET property makes the loader read it
        // that way and turn the digit in SYS_4 into U+0664.
        Files.write(f.toPath(), block("WF_SYSTEMS", "SYS_4", null).getBytes(Charset.forName("ISO-8859-6")));
        System.setProperty("CHARSET", "8859_6");
        try
        {
            assertFalse(upload(f));
        }
        finally
        {
            // The property is cleared in finally so that later tests read files without it.
            System.clearProperty("CHARSET");
        }
        assertEquals("WF_SYSTEMS SYS_\u0664 4\n", stored());
    }
}
