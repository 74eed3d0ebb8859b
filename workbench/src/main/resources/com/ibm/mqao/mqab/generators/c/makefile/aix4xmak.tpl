# make makefile for AIX 4.x and the xlc compiler
# AQMbase names the directory of the adapter run-time
%inc
CC = xlc_r
CFLAGS = -c -I$(AQMbase)/include
LDFLAGS = -L$(AQMbase)/lib

all: %all
%lnk
clean:
	rm -f *.o *.so
