/*
 * Holds the drawable state of one node on a ScheduleCanvas: a name, an attached data object, a
 * location with a fixed 100 by 20 hit rectangle, expansion and trace flags, and lists of links and
 * homepages. A node is built either directly or from a text file of key:value lines. setLocation
 * and move keep the rectangle in step with the location, and contains tests points against it. A
 * location must be set before move, getWidth or getHeight are called.
 */
package m2soft.rdsystem.manager4.menu.submenu.schedule;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.util.Vector;

public abstract class PresentationInfo implements Serializable
{
	public PresentationInfo ( String name , Object dataObject )
	{
		this.name = name;
		this.dataObject = dataObject;
	}
	
	public PresentationInfo(File file)
	{
	     try{	    	 
	  			String data = null;
				BufferedReader in = new BufferedReader(new FileReader(file)); 
				// Each line is split at its first colon, and lines without one are skipped.
				while((data = in.readLine()) != null)
				{
					int sep = data.indexOf(":");
					if (sep != -1)
					{
						String key = data.substring(0, sep).trim();
						String line = data.substring(sep+1).trim();
						// Keys match case-sensitively after trimming. For example, "cp: 010" and
						// "hp: 010" both set phone, and a repeated key overwrites the earlier
						// value, except homepage, web and link, which append. An unknown key such
						// as "fax: 12" with memo still null stores the whole raw line, so memo
						// becomes "fax: 12".
						if( key.equals("name" ) )
							name = line;
						else if ( key.equals("tel" ) )
					   	telephone = line;
						else if ( key.equals("phone" )||
							 	 key.equals("cp" )||
					           	key.equals("hp" ) )
							phone = line;
						else if ( key.equals("email" )||
								key.equals("mail" ) )
					       	email = line;
						else if ( key.equals("homepage" )||
								key.equals("web" ) )
					      	homepages.addElement( line );
						else if ( key.equals("memo" ) )
					   	memo = line;
						else if ( key.equals("link" ) )
						{
					    	links.addElement( line );
					 	}
						else memo = memo == null ? data : memo + " " +data;
					}
				}
				in.close();
			} 
	   		catch(Exception e){
	   			 // Any read error is printed and swallowed, leaving the fields read before it; the
	   			 // file constructor never sets dataObject.
	   			 System.out.println(e);
	   		}
	}
	
	void setScheduleCanvas( ScheduleCanvas canvas )
	{
		this.canvas = canvas;
	}
	ScheduleCanvas getScheduleCanvas( )
	{
		return canvas;
	}
	boolean hasScheduleCanvas()
	{
		if ( canvas == null )return false;
		else return true;
	}
	public Object getDataObject( )
	{
		return dataObject;
	}
	public boolean isExpansion( )
	{
		return isExpansion;
	}
	public void setExpansion( boolean expand )
	{
		isExpansion = expand;
	}
	public boolean isTempExpansion()
	{
		return isTempExpansion;
	}
	public void setTempExpansion( boolean tempExpand )
	{
		isTempExpansion = tempExpand;
	}
	public boolean hasLink()
	{
		int i = links.size();
		if ( i > 0 ) return true;
		return false;
	}
	public int getLinkCount( )
	{
		return links.size( );
	}
	public String getName()
	{
		return name;
	}
	public void setName( String name )
	{
		this.name = name;
	}
	public void setTrace(boolean t)
	{
		traceOK = t;
	}
	public boolean isTraced()
	{
		return traceOK;
	}
	public java.awt.Image getImage()
	{
		// Loads lazily from a file named after the node, so the name "Daily" reads "Daily.jpg"
		// relative to the working directory.
		return Toolkit.getDefaultToolkit().createImage(name+".jpg");
	}
	public void addLink(String link)
	{
		links.addElement(link);
	}
	public String getRootLink()
	{
		int i = links.size();
		if ( i == 0 )
			return null;
		
		// The root link is the first one added.
		return (String) links.elementAt( 0 );
	}

	public String[] getLinks()
	{
		int size = links.size();
		String list[] = new String[size];
		for ( int i=0; i < list.length; i++ )
		{
			list[ i ] = (String) links.elementAt(i);
	
		}
			
		return list;
	}
	
	public void setRectangle( Rectangle r )
	{
		rectangle = r;
	}
	
	public boolean contains( Point p )
	{
		
		if ( p == null ) return false;

		if ( rectangle == null )
		{
			// A node with no location yet never registers a hit and only prints a note.
			System.out.println(name+" rectanle is null");
			return false;
		}

		return rectangle.contains(p);
	}

	public void setLocation ( int x, int y )
	{
		setLocation( new Point ( x,y ) );
	}

	public void setLocation ( Point location )
	{
		this.location = location;
		// Every location change rebuilds a fixed 100x20 rectangle, so hit-testing follows moves;
		// at (30, 40) the rectangle covers x 30 to 129 and y 40 to 59.
		setRectangle(new Rectangle(location.x, location.y, 100, 20));
	}
	/**
	 * Needs a location set first.
	 */
	public void move( int dx, int dy )
	{
		int x = (int)location.getX();
		int y = (int)location.getY();
		// Moving from (30, 40) by (5, -10) goes to (35, 30) and rebuilds the rectangle there.
		int new_x = x+dx;
		int new_y = y+dy;
		setLocation(new Point(new_x, new_y));
	}	
	public int getWidth()
	{
		return rectangle.width;
	}
	public int getHeight()
	{
		return rectangle.height;
	}
	public Point getLocation ( )
	{
		return location;
	}
	public Point getLinkLocation ( )
	{
		// The link anchor sits 10 pixels right of and below the top-left corner, inside the node's
		// box.
		int x = location.x + 10;
		int y = location.y + 10;
		return new Point ( x,y ); 
	}
	public int getHomepageSize ( )
	{
		return homepages.size();
	}
	public void addHomepage ( String homepage )
	{
		homepages.addElement ( homepage );
	}
	public String getPrimaryHomepage ()
	{
		if ( homepages.size() > 0 )
			return (String)homepages.elementAt(0);
		return null;
	}
	public String[] getHomepages ()
	{
		int size = homepages.size();
		String[] homes = new String[size];
		for ( int i=0; i < size; i++ )
			homes[i] = (String)homepages.elementAt(i);
		return homes;
	}
	Point location = null;
	Rectangle rectangle = null;
	/**
	 * Holds String elements; getLinks and getHomepages copy them into new arrays in insertion
	 * order.
	 */
	Vector links = new Vector();
	Object dataObject = null;	
	String name = null;
	String telephone = null;
	String phone = null;
	String email = null;
	String memo = null;
	boolean traceOK = false;
	
	Vector homepages = new Vector();
	/**
	 * Nodes start expanded, while temporary expansion starts off.
	 */
	boolean isExpansion = true;
	boolean isTempExpansion = false;
	ScheduleCanvas canvas = null;
}
