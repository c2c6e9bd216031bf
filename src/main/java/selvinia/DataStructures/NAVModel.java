package selvinia.DataStructures;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import selvinia.DataStructures.FacilityInfo.FIVOR;
import selvinia.DataStructures.FacilityInfo.FacilityInfo;
import selvinia.DataStructures.FlightParameters.FPVORFlight;

/**
 * The model of one VOR facility: its info and its test flights, kept in a .dat file of ILS calculation lines.
 */
public class NAVModel
{
    protected FacilityInfo facilityInfo = new FIVOR();
    protected ArrayList<FPVORFlight> vorFlights = new ArrayList<>();
    protected File datFile;

    /**
     * Loads the flights of the .dat file, one a line; a file that does not exist gives an empty model.
     */
    public NAVModel(File datFile) throws Exception
    {
        this.datFile = datFile;
        if (!datFile.exists())
        {
            return;
        }
        for (String line : Files.readAllLines(datFile.toPath()))
        {
            if (line.trim().isEmpty())
            {
                continue;
            }
            FPVORFlight flight = new FPVORFlight();
            try
            {
                flight.fromStringILSCalc(line);
                this.vorFlights.add(flight);
            }
            catch (Exception e)
            {
                // A bad line is left out and the rest still load
                System.out.println(e.getMessage());
            }
        }
    }

    public FacilityInfo getFacilityInfo()
    {
        return this.facilityInfo;
    }

    public ArrayList<FPVORFlight> getVORFlights()
    {
        return this.vorFlights;
    }

    public File getDatFile()
    {
        return this.datFile;
    }
}
