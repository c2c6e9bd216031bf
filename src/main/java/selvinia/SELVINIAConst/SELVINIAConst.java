package selvinia.SELVINIAConst;

public class SELVINIAConst
{
    // -2 is the network-licence serial number, checked against the licence server
    private static final int SERIAL_NUMBER = -2;

    public static int getSerialNumber()
    {
        return SERIAL_NUMBER;
    }
}
