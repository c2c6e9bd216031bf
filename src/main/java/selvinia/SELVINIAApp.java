package selvinia;

import java.io.File;

import selvinia.SELVINIAConst.OUNPPMAuthenticationClient;

public class SELVINIAApp
{
    private static SELVINIAView view;

    public static SELVINIAView getSELVINIAView()
    {
        return view;
    }

    /**
     * Creates the main window for the model's .dat file; getSELVINIAView() returns it from then on.
     */
    public static SELVINIAView createView(String datFileName) throws Exception
    {
        view = new SELVINIAView(new File(datFileName));
        return view;
    }

    // args[0] names the model's .dat file
    public static void main(String[] args) throws Exception
    {
        createView(args[0]).getFrame().setVisible(true);
        new Thread(new OUNPPMAuthenticationClient()).start();
    }
}
