import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

// Class to test the rules of parsing and balancing equations
public class chEquationTest
{
	// Function to balance an equation and give its text
	private static String balanced (String equ) throws InvalidUserInputException
	{
		chEquation newEqu = new chEquation(equ);
		newEqu.Balance();
		return newEqu.toString();
	}

	// Function to check that each equation is refused
	private static void refused (String[] equations)
	{
		for (int i = 0;i < equations.length;i++)
		{
			try
			{
				balanced(equations[i]);
				fail("balanced " + equations[i]);
			}
			catch (InvalidUserInputException ui)
			{
			}
		}
	}

	// Function to test groups in parentheses, also nested in the element-by-compound count
	@Test
	public void parenthesesMultiplyTheirGroup () throws Exception
	{
		assertEquals("3Ca(OH)2 + 2H3PO4 = Ca3(PO4)2 + 6H2O", balanced("Ca(OH)2 + H3PO4 = Ca3(PO4)2 + H2O"));
		assertEquals("2KMnO4 + 16HCl = 2KCl + 2MnCl2 + 8H2O + 5Cl2", balanced("KMnO4+HCl=KCl+MnCl2+H2O+Cl2"));
	}

	// Function to test that a coefficient in front is read past
	@Test
	public void coefficientIsReadPast () throws Exception
	{
		assertEquals("2H2 + O2 = 2H2O", balanced("2H2 + O2 = 2H2O"));
		assertEquals("C3H8 + 5O2 = 3CO2 + 4H2O", balanced("C3H8 + 5 O2 = 3CO2 + 4H2O"));
	}

	// Function to test equations with only zero, zero-containing or negative answers
	@Test
	public void equationThatCannotBeBalancedIsRefused ()
	{
		refused(new String[] {"H2 = O2", "H2 = H2 + O2", "H2O + H2 = O2"});
	}

	// Function to test an equation with more than one answer
	@Test
	public void equationWithNoSingleAnswerIsRefused ()
	{
		refused(new String[] {"H2 + O2 = H2O + H2O2"});
	}

	// Function to test malformed input
	@Test
	public void malformedInputIsRefused ()
	{
		refused(new String[] {"", "H2 + O2", "H2 = H2 = H2", "H2 + = H2O", "h2 = H2", "Ca(OH2 = CaO", "H2) = H2", "H2 = H-"});
	}
}
