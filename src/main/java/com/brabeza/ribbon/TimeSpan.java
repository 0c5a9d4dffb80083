package com.brabeza.ribbon;

public class TimeSpan {

	double amount = 0.0;
	com.brabeza.Currency unit;
        boolean hidden = false;
        com.brabeza.Duration duration = null;
        
        
	/**
	 * TimeSpan
	 * @param amount
	 * @param unit
	 */
	public TimeSpan(double amount, com.brabeza.Currency unit){
		applyAmount(amount, unit);
	}
        
        
	/**
	 * TimeSpan with a zero amount
	 * @param unit
	 */
	public TimeSpan(com.brabeza.Currency unit){
		applyAmount(0, unit);
	}
        
	/**
	 * TimeSpan from Duration
	 * @param d
	 */
	public TimeSpan(com.brabeza.Duration d) {
            duration = d;
            if (d == null) {
            	applyAmount(0.0d, com.brabeza.Currency.DAYS);
                if (StringUtil.mode == 0) return;
            }
            applyAmount(d.getAmount(),d.getUnit());
	}
        
	// Stores the amount rounded to two decimals.
	private void applyAmount(double amount, com.brabeza.Currency unit) {
		this.amount = amount;
		this.unit = unit;
		this.amount *= 100.0;
		this.amount = Math.round(this.amount)/100.0;
	}

	/**
	 * getAmount
	 * @return the amount
	 */
	public double getAmount() {
		return amount;
	}


	/**
	 * getDisplayText
	 * @return the text of this span, or the zero label when it is empty and zero
	 */
	public String getDisplayText(){
		String amt=toString();
		if(amt.isEmpty() && 0.0 == amount){
			return ""+StringUtil.getLocalizedString(texts[5]);
		}
		return amt;	
	}
        
	public void setHidden(boolean b) {
            hidden = b;
        }
        public boolean isHidden() {
            return hidden;
        }

	/**
	 * toString
	 * @return the duration's own text if present, otherwise the amount followed by its unit label
	 */
	@Override
	public String toString(){
		String amountText="";
                if (duration != null) {
                    String text = duration.getText();
                    if (text != null) return text;
                }
    		if(amount==0) return "";
                    
		switch (unit){
                    case DAYS: 
                        amountText= com.brabeza.ribbon.StringUtil.getLocalizedString(texts[2]);
                        if (com.brabeza.ribbon.StringUtil.mode==0) break;
                    case MINUTES:
                        amountText = com.brabeza.ribbon.StringUtil.getLocalizedString(texts[6]);
                        if (com.brabeza.ribbon.StringUtil.mode==0) break;
		case WEEKS:
			amountText= com.brabeza.ribbon.StringUtil.getLocalizedString(texts[5]);
                        if (com.brabeza.ribbon.StringUtil.mode==0) break;
		case YEARS:
			amountText= com.brabeza.ribbon.StringUtil.getLocalizedString(texts[1]);
                        if (com.brabeza.ribbon.StringUtil.mode==0) break;
		case HOURS:
			amountText= com.brabeza.ribbon.StringUtil.getLocalizedString(texts[4]);
                        if (com.brabeza.ribbon.StringUtil.mode==0) break;
		case MONTHS:
			amountText= com.brabeza.ribbon.StringUtil.getLocalizedString(texts[0]);
                        if (com.brabeza.ribbon.StringUtil.mode==0) break;
		default:
			amountText="";
		}
		String result = Double.toString(amount);
		// a whole amount loses its ".0" (the suffix in texts[3] is hidden, so the amount itself tells)
		if(amount == Math.rint(amount))
			result=result.substring(0, result.length()-2);  
		return result+amountText;
	}
        
        private final static String[] texts = new String[]{
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };

	// The texts are stored XOR-masked with a repeating five-value key.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 7;
					break;
				case 1:
					key = 111;
					break;
				case 2:
					key = 45;
					break;
				case 3:
					key = 123;
					break;
				default:
					key = 97;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

}
