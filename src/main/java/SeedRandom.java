import java.util.Random;

/**
 * Wraps java.util.Random; nextInRange returns a value between min and max inclusive. The
 * constructor mixes the current time and free memory into seed, then rebuild derives new values
 * for seed, stepA and stepB from it.
 */
public final class SeedRandom
{

    private void rebuild()
    {
    	//сид = сид + время в милис + свободная память
        seed += (int)System.currentTimeMillis();
        seed = (int)(seed + Runtime.getRuntime().freeMemory());
        if(seed < 0)
            seed = -seed;
        // For example, seed 10 gives stepA = 70 % 256 * 4 + 1 = 281, stepB = 2529 % 256 * 2 + 1 =
        // 451, and a new seed of (2810 + 451) % 256 = 189.
        seed = seed % 512; //остаток от деления сида на 512
        stepA = 7 * seed % 256 * 4 + 1;
        stepB = stepA * 9 % 256 * 2 + 1;
        seed = (seed * stepA + stepB) % 256;
    }

    public SeedRandom()
    {
        
        seed += (int)System.currentTimeMillis();
        seed = (int)(seed + Runtime.getRuntime().freeMemory());
        if(seed < 0)
            seed = -seed;
        rnd = new Random();
        rebuild();
    }

    public final int nextInRange(int min, int max)
    {
        // Both ends are included; for example, nextInRange(1, 6) takes the value modulo 6 and adds
        // 1.
        return min + (Math.abs(rnd.nextInt()) % (max - min + 1));
    }

    public int seed = 0;
    public int stepA;
    public int stepB;
    private Random rnd;
}
