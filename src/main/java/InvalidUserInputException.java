// Class for invalid user input
public class InvalidUserInputException extends Exception
{

	// Constructor without a message
	public InvalidUserInputException()
	{
		
	}

	// Constructor with a message
	public InvalidUserInputException(String s)
	{
		super(s);
	}
	
}
