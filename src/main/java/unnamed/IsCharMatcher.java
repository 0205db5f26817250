package unnamed;

public final class IsCharMatcher extends CharMatcherBase {
  public final char target;

  public IsCharMatcher(char target) {
    this.target = target;
  }

  @Override
  public final boolean matches(char c) {
    return c == target;
  }

  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder("CharMatcher.is('");
    char[] tempArray = new char[6];
    tempArray[0] = '\\';
    tempArray[1] = 'u';
    tempArray[2] = '\0';
    tempArray[3] = '\0';
    tempArray[4] = '\0';
    tempArray[5] = '\0';
    char currentChar = this.target;
    
    int i = 0;
    
    // Writes the four hex digits of the char, lowest digit last.
    while(i < 4) {
    	tempArray[5-i] = "0123456789ABCDEF".charAt(currentChar&0xf);
    	++i;
    	currentChar >>= 4;
    }
    
    String valueOfChar = String.copyValueOf(tempArray);
    String targetValue = stringBuilder.append(valueOfChar).append("')").toString();
    
    return targetValue;
  }

}
