/*
 * Parses an equation written as "left = right" into its compounds, counts the atoms of each
 * element in each compound, and balances it by finding whole-number coefficients that make every
 * element's total on both sides equal. The constructor reads the left side and then the right, so
 * itsFormulas and itsCounts share one index per compound and itsLeft marks where the right side
 * starts. Balance builds an element-by-compound matrix from those counts and solves it exactly.
 * toString shows coefficients only once Balance has filled itsCoefficients.
 */
import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

// Class for a chemical equation and its balancing
public class chEquation implements Serializable
{
	// Variable Declarations
	private LinkedList itsFormulas = new LinkedList();
	/**
	 * One map per compound, at the same index as itsFormulas, from element symbol to atom count.
	 */
	private LinkedList itsCounts = new LinkedList();
	/**
	 * Elements in the order they are first seen across all compounds; each becomes one matrix row.
	 */
	private LinkedList itsElements = new LinkedList();
	private int itsLeft = 0;
	/**
	 * Stays null until Balance gets an answer from solve.
	 */
	private BigInteger[] itsCoefficients;

	// Constructor
	public chEquation (String equ) throws InvalidUserInputException
	{
		// The limit of -1 keeps empty trailing parts, so "H2 =" gives an empty right side, which
		// readSide refuses.
		String[] sides = equ.split("=", -1);
		if (sides.length != 2)
			throw new InvalidUserInputException("Write the equation with one = between its two sides.");
		readSide(sides[0]);
		itsLeft = itsFormulas.size();
		readSide(sides[1]);
	}

	// Function to read the compounds of one side, past their coefficients
	private void readSide (String side) throws InvalidUserInputException
	{
		// The limit of -1 makes "H2 + " yield an empty compound, which is refused.
		String[] compounds = side.split("\\+", -1);
		for (int i = 0;i < compounds.length;i++)
		{
			// Strips a leading coefficient and the spaces after it, so "5 O2" becomes "O2".
			String formula = compounds[i].trim().replaceFirst("^[0-9]+\\s*", "");
			if (formula.equals(""))
				throw new InvalidUserInputException("A compound is missing in \"" + side.trim() + "\".");
			itsFormulas.add(formula);
			itsCounts.add(readFormula(formula));
		}
	}

	// Function to count the atoms of each element in a formula
	private HashMap readFormula (String formula) throws InvalidUserInputException
	{
		LinkedList groups = new LinkedList();
		// Stack of groups: the bottom map totals the whole formula, and each '(' pushes a new map.
		groups.push(new HashMap());
		int i = 0;
		while (i < formula.length())
		{
			char c = formula.charAt(i);
			HashMap part = new HashMap();
			if (c == '(')
			{
				groups.push(new HashMap());
				i++;
				continue;
			}
			else if (c == ')' && groups.size() > 1)
			{
				// The closed group becomes a part multiplied by the count after it, as in (OH)2. A
				// ')' with nothing open falls through to the throw.
				part = (HashMap) groups.pop();
				i++;
			}
			else if (c >= 'A' && c <= 'Z')
			{
				int end = i + 1;
				if (end < formula.length() && formula.charAt(end) >= 'a' && formula.charAt(end) <= 'z')
					end++;
				part.put(formula.substring(i, end), Integer.valueOf(1));
				i = end;
			}
			else throw new InvalidUserInputException("\"" + formula + "\" is not a formula: '" + c
				+ "' is not an element symbol, a count or a parenthesis that was opened.");
			int end = i;
			while (end < formula.length() && Character.isDigit(formula.charAt(end)))
				end++;
			// With no digits the count is 1, so "Ca" counts 1 and "Ca3" counts 3.
			int times = end > i ? Integer.parseInt(formula.substring(i, end)) : 1;
			i = end;
			HashMap group = (HashMap) groups.peek();
			for (Iterator it = part.entrySet().iterator();it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				Integer before = (Integer) group.get(entry.getKey());
				// For Ca(OH)2, the part {O:1, H:1} with times 2 adds O:2 and H:2 to the enclosing
				// group.
				group.put(entry.getKey(), Integer.valueOf((before == null ? 0 : before.intValue())
					+ times * ((Integer) entry.getValue()).intValue()));
				if (!itsElements.contains(entry.getKey()))
					itsElements.add(entry.getKey());
			}
		}
		if (groups.size() > 1)
			throw new InvalidUserInputException("\"" + formula + "\" opens a parenthesis that it does not close.");
		return (HashMap) groups.pop();
	}

	// Function to find the smallest whole-number coefficients
	public void Balance () throws InvalidUserInputException
	{
		BigInteger[][] matrix = new BigInteger[itsElements.size()][itsFormulas.size()];
		for (int e = 0;e < matrix.length;e++)
			for (int c = 0;c < itsFormulas.size();c++)
			{
				Integer count = (Integer) ((HashMap) itsCounts.get(c)).get(itsElements.get(e));
				// Left compounds count as positive and right compounds as negative, so matrix
				// times x equals 0 when the atoms balance. For H2 + O2 = H2O this gives [2,0,-2]
				// and [0,2,-1].
				matrix[e][c] = BigInteger.valueOf(count == null ? 0 : (c < itsLeft ? 1 : -1) * count.intValue());
			}
		try
		{
			itsCoefficients = solve(matrix, itsFormulas.size());
		}
		catch (SingularMatrixException sm)
		{
			throw new InvalidUserInputException("This equation cannot be balanced: " + sm.getMessage());
		}
		// A zero or negative coefficient would drop the compound or move it to the other side.
		for (int c = 0;c < itsCoefficients.length;c++)
			if (itsCoefficients[c].signum() <= 0)
				throw new InvalidUserInputException("This equation cannot be balanced: "
					+ itsFormulas.get(c) + " would need a coefficient of " + itsCoefficients[c] + ".");
	}

	// Function to solve matrix times x = 0 by exact elimination, x scaled to the smallest whole numbers
	private static BigInteger[] solve (BigInteger[][] a, int columns) throws SingularMatrixException
	{
		int[] pivots = new int[columns];
		int rank = 0;
		for (int c = 0;c < columns && rank < a.length;c++)
		{
			int p = rank;
			while (p < a.length && a[p][c].signum() == 0)
				p++;
			if (p == a.length)
				continue;
			BigInteger[] row = a[p];
			a[p] = a[rank];
			a[rank] = row;
			// Whole-number row operations keep every entry exact: no fractions are rounded
			for (int r = 0;r < a.length;r++)
				if (r != rank && a[r][c].signum() != 0)
				{
					BigInteger factor = a[r][c];
					for (int k = 0;k < columns;k++)
						a[r][k] = a[r][k].multiply(row[c]).subtract(row[k].multiply(factor));
				}
			pivots[rank++] = c;
		}
		if (rank == columns)
			throw new SingularMatrixException("only coefficients of zero would balance it.");
		if (rank < columns - 1)
			throw new SingularMatrixException("it has no single answer.");
		int free = 0;
		// The free column is the first column that is not a pivot.
		while (free < rank && pivots[free] == free)
			free++;
		BigInteger[] x = new BigInteger[columns];
		x[free] = BigInteger.ONE;
		for (int r = 0;r < rank;r++)
			x[free] = x[free].multiply(a[r][pivots[r]].abs());
		BigInteger divisor = x[free];
		for (int r = 0;r < rank;r++)
		{
			x[pivots[r]] = a[r][free].negate().multiply(x[free]).divide(a[r][pivots[r]]);
			divisor = divisor.gcd(x[pivots[r]]);
		}
		for (int c = 0;c < columns;c++)
			x[c] = x[c].divide(divisor);
		return x;
	}

	// Function to write the equation with its coefficients
	public String toString ()
	{
		String equ = "";
		for (int c = 0;c < itsFormulas.size();c++)
		{
			if (c > 0)
				equ += c == itsLeft ? " = " : " + ";
			// A coefficient of 1 is left out.
			if (itsCoefficients != null && !itsCoefficients[c].equals(BigInteger.ONE))
				equ += itsCoefficients[c];
			equ += itsFormulas.get(c);
		}
		return equ;
	}
}
