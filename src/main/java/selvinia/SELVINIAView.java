package selvinia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import selvinia.DataStructures.NAVModel;
import selvinia.DataStructures.FlightParameters.FPVORFlight;

/**
 * The main window: lists the model's VOR flights, one row each.
 */
public class SELVINIAView
{
    public NAVModel navModel;
    protected JFrame frame;

    public SELVINIAView(File datFile) throws Exception
    {
        this.navModel = new NAVModel(datFile);
        DefaultListModel<String> rows = new DefaultListModel<>();
        for (FPVORFlight flight : this.navModel.getVORFlights())
        {
            rows.addElement(flight.toStringListMenu());
        }
        this.frame = new JFrame("SELVINIA");
        this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.frame.add(new JScrollPane(new JList<>(rows)));
        this.frame.setSize(1000, 400);
    }

    public JFrame getFrame()
    {
        return this.frame;
    }

    /**
     * Writes each flight as one ILS calculation line to the model's .dat file. A failed write is
     * shown to the user and gives false.
     */
    public boolean saveModel()
    {
        ArrayList<String> lines = new ArrayList<>();
        for (FPVORFlight flight : this.navModel.getVORFlights())
        {
            lines.add(flight.toStringToILSCalc());
        }
        try
        {
            Files.write(this.navModel.getDatFile().toPath(), lines);
            return true;
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(this.frame, "The model could not be saved: " + e.getMessage());
            return false;
        }
    }
}
