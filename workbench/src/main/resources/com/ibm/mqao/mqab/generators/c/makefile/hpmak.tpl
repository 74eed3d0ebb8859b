# make makefile for HP-UX and the HP C compiler
# AQMbase names the directory of the adapter run-time
%inc
CC = cc
CFLAGS = -c +z -I$(AQMbase)/include
LDFLAGS = -L$(AQMbase)/lib

all: %all
%lnk
clean:
	rm -f *.o *.sl
