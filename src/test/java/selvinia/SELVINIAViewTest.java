/*
 * Checks the main window against a real .dat file: only lines that parse become rows, saving
 * writes those flights back line for line, and a missing file gives an empty model that saving
 * creates.
 */
package selvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.Test;

public class SELVINIAViewTest
{
    @Test
    public void windowListsTheFlightsAndSaveWritesWhatLoads() throws Exception
    {
        File dat = File.createTempFile("model", ".dat");
        List<String> good = Arrays.asList("2\t90.0\t40.0\t500.0\t90.0\t0.1\t50.0\t0.1", "1\t30.0\t0.25\t50.0\t390.0\t0.25\t50.0\t2.0\t FIXED");
        // The blank line is skipped and the three-value line fails to parse, so two flights load.
        Files.write(dat.toPath(), Arrays.asList(good.get(0), "", "1\t2\t3", good.get(1)));

        SELVINIAView view = SELVINIAApp.createView(dat.getPath());
        assertEquals("SELVINIA", view.getFrame().getTitle());
        // The list is the view of the scroll pane, the first component of the frame's content
        // pane.
        JList<?> list = (JList<?>) ((JScrollPane) view.getFrame().getContentPane().getComponent(0)).getViewport().getView();
        assertEquals(2, list.getModel().getSize());
        assertEquals(view.navModel.getVORFlights().get(1).toStringListMenu(), list.getModel().getElementAt(1));
        assertTrue(list.getModel().getElementAt(1).toString().startsWith("Fixed"));

        // The bad line is left out of the saved file
        assertTrue(view.saveModel());
        // The saved text equals the good lines exactly.
        assertEquals(good, Files.readAllLines(dat.toPath()));
        assertEquals(2, SELVINIAApp.createView(dat.getPath()).navModel.getVORFlights().size());

        // A model whose file does not exist is empty until saved
        dat.delete();
        view = SELVINIAApp.createView(dat.getPath());
        assertEquals(0, view.navModel.getVORFlights().size());
        // Saving creates the file.
        assertTrue(view.saveModel());
        assertTrue(dat.exists());
        dat.delete();
    }
}
