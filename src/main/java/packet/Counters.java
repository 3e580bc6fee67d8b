/*
 * Six public int counters that start at zero and have no behavior.
 */
package packet;

public class Counters {

    public int counterA;
    public int counterB;
    public int counterC;
    public int counterD;
    public int counterE;
    public int counterF;

}
